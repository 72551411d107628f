package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Base type for application servers. It declares nothing of its own: subtypes such as Db2Server
 * declare attributes like type or level with their own types.
 */
public interface AppServer extends LogicalElement {
}
