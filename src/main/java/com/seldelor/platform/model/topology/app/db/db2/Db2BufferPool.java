package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A buffer pool of a DB2 database.
 */
public interface Db2BufferPool extends LogicalElement {
}
