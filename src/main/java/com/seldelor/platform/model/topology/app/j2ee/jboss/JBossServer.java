package com.seldelor.platform.model.topology.app.j2ee.jboss;

import com.seldelor.platform.model.topology.app.AppServer;

/**
 * A JBoss application server.
 */
public interface JBossServer extends AppServer {
}
