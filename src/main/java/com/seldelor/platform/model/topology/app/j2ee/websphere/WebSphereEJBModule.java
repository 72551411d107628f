package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.app.SoftwareModule;

/**
 * An EJB module deployed in WebSphere.
 */
public interface WebSphereEJBModule extends SoftwareModule {
}
