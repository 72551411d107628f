/*
 * A dependency record linking two storage extents. The source extent lists it in
 * StorageExtent.getBasedOn, and getStorageExtent names the target, so a volume built on two
 * partitions holds two such records.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.Dependency;

/**
 * Dependency between two storage extents: the source is built on the target.
 */
public interface BasedOnExtent extends Dependency {
    /**
     * The extent built on.
     */
    public StorageExtent getStorageExtent() throws AttributeNotSetException;
    /**
     * Sets the target extent only; the source is the extent whose basedOn array lists this record.
     */
    public void setStorageExtent(StorageExtent storageExtent);
    public boolean hasStorageExtent();
}
