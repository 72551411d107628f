/*
 * A storage volume: a storage extent with one extra optional free-text type, and the base of
 * SCSIVolume and FCVolume.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A storage volume: an extent that is presented to a system as a volume.
 */
public interface StorageVolume extends StorageExtent {
    /**
     * Free-text type of the volume.
     */
    public String getType() throws AttributeNotSetException;
    public void setType(String type);
    public boolean hasType();
}
