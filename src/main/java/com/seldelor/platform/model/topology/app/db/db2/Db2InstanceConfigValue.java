package com.seldelor.platform.model.topology.app.db.db2;

/**
 * A configuration value of a DB2 instance: a profile registry or database manager setting.
 */
public interface Db2InstanceConfigValue extends Db2ConfigValue {
}
