/*
 * A DB2 table space as a model element whose only attribute of its own is its array of containers.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A table space of a DB2 database.
 */
public interface Db2TableSpace extends LogicalElement {

    /**
     * The getter is declared to throw AttributeNotSetException, so callers test hasContainers
     * before reading.
     */
    Db2Container [] getContainers() throws AttributeNotSetException;
    void setContainers(Db2Container [] value);
    boolean hasContainers();

}
