/*
 * A disk partition as a storage extent, adding a type, a sub-type and a primary flag, each
 * optional with its own has method.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A partition of a disk.
 */
public interface DiskPartition extends StorageExtent {
    /**
     * The type of the partition.
     */
    public String getPartitionType() throws AttributeNotSetException;
    /**
     * Type and sub-type are free strings; the interface defines no set of allowed values for
     * either.
     */
    public void setPartitionType(String partitionType);
    public boolean hasPartitionType();

    /**
     * The sub-type of the partition.
     */
    public String getPartitionSubType() throws AttributeNotSetException;
    public void setPartitionSubType(String partitionSubType);
    public boolean hasPartitionSubType();

    /**
     * True for a primary partition. An unset flag is not the same as false, so check
     * hasPrimaryPartition first.
     */
    public boolean getPrimaryPartition() throws AttributeNotSetException;
    /**
     * A primitive boolean cannot hold an unset state, so hasPrimaryPartition is the only way to
     * tell unset from false.
     */
    public void setPrimaryPartition(boolean primaryPartition);
    public boolean hasPrimaryPartition();
}
