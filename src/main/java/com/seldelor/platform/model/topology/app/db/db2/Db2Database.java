/*
 * Declares a database that extends Database and has a Db2Instance as its parent, linking down to
 * its table spaces, config values, buffer pools and schemas, each held as an array. Every
 * attribute follows the same get, set and has triple, and each get declares
 * AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.db.Database;
import com.seldelor.platform.model.topology.core.LogicalContent;

public interface Db2Database extends Database {

    Db2Instance getParent() throws AttributeNotSetException;
    void setParent(Db2Instance value);
    boolean hasParent();

    /**
     * Schemas appear twice, as raw LogicalContent here and as a Db2Schema array below, and each
     * has its own setter.
     */
    LogicalContent getSchemasRawData() throws AttributeNotSetException;
    void setSchemasRawData(LogicalContent value);
    boolean hasSchemasRawData();

    Db2TableSpace [] getTableSpaces() throws AttributeNotSetException;
    void setTableSpaces(Db2TableSpace [] value);
    boolean hasTableSpaces();

    Db2DatabaseConfigValue [] getConfigValues() throws AttributeNotSetException;
    void setConfigValues(Db2DatabaseConfigValue [] value);
    boolean hasConfigValues();

    Db2BufferPool [] getBufferPools() throws AttributeNotSetException;
    void setBufferPools(Db2BufferPool [] value);
    boolean hasBufferPools();

    java.lang.String getAlias() throws AttributeNotSetException;
    void setAlias(java.lang.String value);
    boolean hasAlias();

    String getPath() throws AttributeNotSetException;
    void setPath(java.lang.String value);
    boolean hasPath();

    Db2Schema [] getSchemas() throws AttributeNotSetException;
    void setSchemas(Db2Schema [] value);
    boolean hasSchemas();

}
