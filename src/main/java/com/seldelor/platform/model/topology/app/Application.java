/*
 * An Application reaches its parts through FunctionalGroups, whose members may be of any model
 * type, and it keeps its descriptors as plain LogicalElements.
 */
package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A business application, made of functional groups of the components it uses.
 */
public interface Application extends LogicalElement {
    /**
     * The functional groups that make up the application.
     */
    public FunctionalGroup[] getGroups() throws AttributeNotSetException;
    public void setGroups(FunctionalGroup[] groups);
    public boolean hasGroups();

    /**
     * The descriptors of the application, each naming its server and content.
     */
    public LogicalElement[] getAppDescriptors() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so a descriptor's server and content are not reachable through this
     * interface.
     */
    public void setAppDescriptors(LogicalElement[] appDescriptors);
    public boolean hasAppDescriptors();
}
