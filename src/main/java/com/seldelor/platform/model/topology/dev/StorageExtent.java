/*
 * A block range on a storage device and the hub of the storage model. It links to the extents it
 * is built on through BasedOnExtent records, to its realizing device through one RealizesExtent
 * record, and to its owning ComputerSystem. Its byte size follows from two attributes: 2048 blocks
 * of 512 bytes give 1,048,576 bytes. Subtypes such as StorageVolume and DiskPartition add their
 * own fields.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

/**
 * A contiguous range of blocks on a storage device. An extent can be built on other extents
 * (basedOn) and be realized by a device (realizedBy).
 */
public interface StorageExtent extends LogicalElement {
    /**
     * The relationships to the extents this extent is built on.
     */
    public BasedOnExtent[] getBasedOn() throws AttributeNotSetException;
    /**
     * An array, since one extent can be built on several others, each through a separate
     * BasedOnExtent.
     */
    public void setBasedOn(BasedOnExtent[] basedOn);
    public boolean hasBasedOn();

    /**
     * The relationship to the device that realizes this extent.
     */
    public RealizesExtent getRealizedBy() throws AttributeNotSetException;
    /**
     * A single record, so this interface gives an extent at most one realizing device.
     */
    public void setRealizedBy(RealizesExtent realizedBy);
    public boolean hasRealizedBy();

    /**
     * The number of blocks in the extent.
     */
    public long getNumOfBlocks() throws AttributeNotSetException;
    /**
     * Both block fields are long, so multiply them as long when computing a size.
     */
    public void setNumOfBlocks(long numOfBlocks);
    public boolean hasNumOfBlocks();

    /**
     * The size of one block, in bytes.
     */
    public long getBlockSize() throws AttributeNotSetException;
    public void setBlockSize(long blockSize);
    public boolean hasBlockSize();

    /**
     * The system the extent belongs to.
     */
    public ComputerSystem getParent() throws AttributeNotSetException;
    public void setParent(ComputerSystem parent);
    public boolean hasParent();

    /**
     * The system the extent belongs to, as the storage queries of the detail panels name it.
     */
    public ComputerSystem getParentStorageExtent() throws AttributeNotSetException;
    /**
     * Holds a ComputerSystem like getParent, but it is a separate attribute; the interface
     * declares no link between the two, so code that reads one should not assume the other is set.
     */
    public void setParentStorageExtent(ComputerSystem parentStorageExtent);
    public boolean hasParentStorageExtent();
}
