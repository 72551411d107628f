package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.Dependency;

/**
 * Dependency between a device and the storage extent it realizes.
 */
public interface RealizesExtent extends Dependency {
    /**
     * The address of the first block of the extent on the device.
     */
    public long getStartingAddress() throws AttributeNotSetException;
    public void setStartingAddress(long startingAddress);
    public boolean hasStartingAddress();
}
