package com.seldelor.platform.model.topology.app.db.db2;

/**
 * A configuration value of a DB2 database.
 */
public interface Db2DatabaseConfigValue extends Db2ConfigValue {
}
