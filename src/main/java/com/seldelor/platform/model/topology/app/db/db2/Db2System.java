package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * The DB2 installation that DB2 instances belong to.
 */
public interface Db2System extends LogicalElement {
}
