package com.seldelor.platform.model.topology.app.db;

import com.seldelor.platform.model.topology.app.AppServer;

/**
 * A database server. It declares nothing of its own; see the product subtypes such as Db2Server.
 */
public interface DatabaseServer extends AppServer {
}
