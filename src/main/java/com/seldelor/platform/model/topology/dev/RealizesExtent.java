/*
 * A dependency that ties a storage extent to the device realizing it, along with the address where
 * the extent starts. StorageExtent.getRealizedBy returns this record and getStorageExtent points
 * back to the extent, so either end can be reached from the other. The interface declares nothing
 * that keeps the two directions consistent, so callers set both.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Dependency between a device and the storage extent it realizes.
 */
public interface RealizesExtent extends Dependency {
    /**
     * The address of the first block of the extent on the device.
     */
    public long getStartingAddress() throws AttributeNotSetException;
    /**
     * A long, so addresses beyond the int range fit; only hasStartingAddress tells an unset
     * address from zero.
     */
    public void setStartingAddress(long startingAddress);
    public boolean hasStartingAddress();

    /**
     * The device that realizes the extent.
     */
    public LogicalElement getParent() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so any logical element, such as a MediaAccessDevice, can stand as
     * the device.
     */
    public void setParent(LogicalElement parent);
    public boolean hasParent();

    /**
     * The extent the device realizes.
     */
    public StorageExtent getStorageExtent() throws AttributeNotSetException;
    public void setStorageExtent(StorageExtent storageExtent);
    public boolean hasStorageExtent();
}
