/*
 * A storage volume addressed by a SCSI bus, target and logical unit number, held as three separate
 * optional ints. FCVolume extends it, so Fibre Channel volumes carry these fields too.
 */
package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A volume reached through a SCSI address (bus, target and logical unit).
 */
public interface SCSIVolume extends StorageVolume {
    /**
     * The SCSI logical unit number. The property name is SCSILun.
     */
    public int getSCSILun() throws AttributeNotSetException;
    /**
     * Each of the three numbers has its own has method, and a primitive int gives no sign of being
     * unset, so reading a full address means checking all three.
     */
    public void setSCSILun(int value);
    public boolean hasSCSILun();

    /**
     * The SCSI target id. The property name is SCSITarget.
     */
    public int getSCSITarget() throws AttributeNotSetException;
    public void setSCSITarget(int value);
    public boolean hasSCSITarget();

    /**
     * The SCSI bus number. The property name is SCSIBus.
     */
    public int getSCSIBus() throws AttributeNotSetException;
    public void setSCSIBus(int value);
    public boolean hasSCSIBus();
}
