/*
 * Declares a container as a logical element whose parent is a Db2TableSpace, so containers sit one
 * level below table spaces in the model; its name, type, partition group, page count, id and page
 * size are each attributes with get, set and has methods.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

public interface Db2Container extends LogicalElement {

    Db2TableSpace getParent() throws AttributeNotSetException;
    void setParent(Db2TableSpace value);
    boolean hasParent();

    String getName() throws AttributeNotSetException;
    void setName(java.lang.String value);
    boolean hasName();

    String getType() throws AttributeNotSetException;
    void setType(java.lang.String value);
    boolean hasType();

    String getPartitionGroup() throws AttributeNotSetException;
    void setPartitionGroup(java.lang.String value);
    boolean hasPartitionGroup();

    /**
     * Page count is a long, while page size and container id are int.
     */
    long getNumPages() throws AttributeNotSetException;
    void setNumPages(long value);
    boolean hasNumPages();

    int getContainerId() throws AttributeNotSetException;
    void setContainerId(int value);
    boolean hasContainerId();

    int getPageSize() throws AttributeNotSetException;
    void setPageSize(int value);
    boolean hasPageSize();

}
