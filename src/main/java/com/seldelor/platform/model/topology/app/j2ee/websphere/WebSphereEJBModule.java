/*
 * An EJB module deployed in WebSphere, adding to SoftwareModule a link to its enterprise
 * application, read and written through the usual get, set and has methods.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.SoftwareModule;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An EJB module deployed in WebSphere.
 */
public interface WebSphereEJBModule extends SoftwareModule {
    /**
     * The enterprise application the module belongs to.
     */
    public LogicalElement getApplication() throws AttributeNotSetException;
    /**
     * The application is typed only as LogicalElement, so the interface accepts any logical
     * element and does not narrow it to an application type.
     */
    public void setApplication(LogicalElement application);
    public boolean hasApplication();
}
