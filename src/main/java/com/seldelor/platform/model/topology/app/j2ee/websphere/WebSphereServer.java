package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.app.AppServer;

/**
 * A WebSphere application server.
 */
public interface WebSphereServer extends AppServer {
}
