/*
 * A Fibre Channel volume: a SCSI volume that also records port and node world wide names and an FC
 * logical unit number. Its block count and size come from StorageExtent, so SCSI addressing, FC
 * addressing and size sit on one object.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A volume reached over Fibre Channel. Its SCSI address comes from SCSIVolume.
 */
public interface FCVolume extends SCSIVolume {
    /**
     * The world wide name of the port.
     */
    public String getPortWWN() throws AttributeNotSetException;
    /**
     * Held as a String, so the interface imposes no format on the name.
     */
    public void setPortWWN(String portWWN);
    public boolean hasPortWWN();

    /**
     * The world wide name of the node.
     */
    public String getNodeWWN() throws AttributeNotSetException;
    public void setNodeWWN(String nodeWWN);
    public boolean hasNodeWWN();

    /**
     * The Fibre Channel logical unit number. The property name is FCPLun.
     */
    public int getFCPLun() throws AttributeNotSetException;
    /**
     * A primitive int cannot show an unset LUN by value, so test hasFCPLun first. It is separate
     * from the inherited SCSILun.
     */
    public void setFCPLun(int value);
    public boolean hasFCPLun();
}
