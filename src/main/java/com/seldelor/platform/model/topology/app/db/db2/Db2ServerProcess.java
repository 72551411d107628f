package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A process of a DB2 instance.
 */
public interface Db2ServerProcess extends LogicalElement {
}
