/*
 * Declares an instance that extends Db2Server, sits under a Db2System parent and holds an array of
 * Db2Database children, which in turn name this type as their parent.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;

public interface Db2Instance extends Db2Server {

    Db2System getParent() throws AttributeNotSetException;
    void setParent(Db2System value);
    boolean hasParent();

    String getBitSize() throws AttributeNotSetException;
    void setBitSize(java.lang.String value);
    boolean hasBitSize();

    Db2Database [] getDatabases() throws AttributeNotSetException;
    void setDatabases(Db2Database [] value);
    boolean hasDatabases();

    /**
     * Profile registry and the DBM config values share the Db2InstanceConfigValue element type but
     * are kept as separate arrays.
     */
    Db2InstanceConfigValue [] getProfileRegistry() throws AttributeNotSetException;
    void setProfileRegistry(Db2InstanceConfigValue [] value);
    boolean hasProfileRegistry();

    Db2InstanceConfigValue [] getDBMConfigValues() throws AttributeNotSetException;
    void setDBMConfigValues(Db2InstanceConfigValue [] value);
    boolean hasDBMConfigValues();

    Db2ServerProcess [] getServerProcesses() throws AttributeNotSetException;
    void setServerProcesses(Db2ServerProcess [] value);
    boolean hasServerProcesses();

}
