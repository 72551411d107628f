package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.app.web.WebModule;

/**
 * A web module deployed in WebSphere.
 */
public interface WebSphereWebModule extends WebModule {
}
