package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.app.AppServer;

/**
 * The deployment manager of a WebSphere cell.
 */
public interface WebSphereDeploymentManager extends AppServer {
}
