/*
 * Declares the attributes of a computer system, each as a triple: get declares
 * AttributeNotSetException for an unset value, set assigns the value and has tells whether it is
 * set. The simple values are name, type, virtual and processing capacity. The rest are typed
 * references to IP and layer 2 interfaces, installed operating systems, the host system, the
 * physical package and the SNMP system group. A virtual system or a partition points at its host
 * through hostSystem, which LPAR inherits.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.net.L2Interface;
import com.seldelor.platform.model.topology.phys.physpkg.PhysicalPackage;

/**
 * A computer system: physical, virtual or a partition of a larger machine. Virtual systems and
 * partitions point at the machine that hosts them through hostSystem.
 */
public interface ComputerSystem extends CIMSystem {
    /**
     * The name of the system, usually its host name.
     */
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    /**
     * Free-text type of the system as reported by discovery.
     */
    public String getType() throws AttributeNotSetException;
    public void setType(String type);
    public boolean hasType();

    /**
     * The IP interfaces configured on this system.
     */
    public IpInterface[] getIpInterfaces() throws AttributeNotSetException;
    public void setIpInterfaces(IpInterface[] ipInterfaces);
    public boolean hasIpInterfaces();

    /**
     * The operating systems installed on the system. The property name is OSInstalled, with both
     * leading capitals kept.
     */
    public OperatingSystem[] getOSInstalled() throws AttributeNotSetException;
    public void setOSInstalled(OperatingSystem[] value);
    public boolean hasOSInstalled();

    /**
     * The system that hosts this one when it is virtual or a partition. Typed as ComputerSystem so
     * that any kind of host can be set.
     */
    public ComputerSystem getHostSystem() throws AttributeNotSetException;
    /**
     * The host is itself a ComputerSystem and may have its own host, so hosting can form a chain.
     */
    public void setHostSystem(ComputerSystem hostSystem);
    public boolean hasHostSystem();

    /**
     * True when the system is virtual. An unset flag is not the same as false, so check hasVirtual
     * first.
     */
    public boolean getVirtual() throws AttributeNotSetException;
    /**
     * A primitive boolean cannot show an unset value, so getVirtual either returns a value or
     * throws; hasVirtual tells the two cases apart.
     */
    public void setVirtual(boolean virtual);
    public boolean hasVirtual();

    /**
     * Processing capacity of the system; the unit depends on the platform.
     */
    public float getProcessingCapacity() throws AttributeNotSetException;
    /**
     * This is a primitive float as well, so an unset capacity can only be told apart through
     * hasProcessingCapacity.
     */
    public void setProcessingCapacity(float processingCapacity);
    public boolean hasProcessingCapacity();

    /**
     * The layer 2 interfaces (ports) of this system.
     */
    public L2Interface[] getL2Interfaces() throws AttributeNotSetException;
    public void setL2Interfaces(L2Interface[] l2Interfaces);
    public boolean hasL2Interfaces();

    /**
     * The network functions of this system, such as a VLAN or an access control list; the name of
     * each tells its kind.
     */
    public LogicalElement[] getFunctions() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so any logical element, such as a VipFunction, can be listed.
     */
    public void setFunctions(LogicalElement[] functions);
    public boolean hasFunctions();

    /**
     * The physical package (chassis) of this system.
     */
    public PhysicalPackage getPhysicalPackage() throws AttributeNotSetException;
    public void setPhysicalPackage(PhysicalPackage physicalPackage);
    public boolean hasPhysicalPackage();

    /**
     * The SNMP system group read from this system.
     */
    public LogicalElement getSnmpSystemGroup() throws AttributeNotSetException;
    /**
     * Typed only as LogicalElement; no particular interface is required.
     */
    public void setSnmpSystemGroup(LogicalElement snmpSystemGroup);
    public boolean hasSnmpSystemGroup();
}
