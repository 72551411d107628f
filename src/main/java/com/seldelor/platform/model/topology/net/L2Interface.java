/*
 * A layer 2 port of a system, with its name, index, owning ComputerSystem, connected segment and
 * link properties such as hardware address, speed, duplex and MTU. IpInterface binds to it for the
 * IP layer, and VlanInterface records its VLAN memberships. Every attribute is optional with its
 * own has method, and the primitive getters need that check because their values cannot mark
 * unset.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

/**
 * A layer 2 (data link) interface, such as an Ethernet port.
 */
public interface L2Interface extends LogicalElement {
    /**
     * The name of the port, such as eth0 or 1/2.
     */
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    /**
     * The index of the port on its device; ports sort by it when both have one.
     */
    public int getIndex() throws AttributeNotSetException;
    public void setIndex(int index);
    public boolean hasIndex();

    /**
     * The system the port belongs to.
     */
    public ComputerSystem getParent() throws AttributeNotSetException;
    public void setParent(ComputerSystem parent);
    public boolean hasParent();

    /**
     * The network segment the port is connected to.
     */
    public LogicalElement getSegment() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so the segment may be any logical element.
     */
    public void setSegment(LogicalElement segment);
    public boolean hasSegment();

    public String getHwAddress() throws AttributeNotSetException;
    public void setHwAddress(String hwAddress);
    public boolean hasHwAddress();

    public String getEncapsulation() throws AttributeNotSetException;
    public void setEncapsulation(String encapsulation);
    public boolean hasEncapsulation();

    /**
     * The speed in bits per second.
     */
    public long getSpeed() throws AttributeNotSetException;
    /**
     * A long because a 10 Gbit/s port runs at 10,000,000,000 bits per second, above the int
     * maximum of 2,147,483,647.
     */
    public void setSpeed(long speed);
    public boolean hasSpeed();

    /**
     * The duplex mode: 1 for half duplex, 2 for full duplex.
     */
    public int getDuplex() throws AttributeNotSetException;
    /**
     * The int parameter admits values other than 1 and 2, and those have no defined meaning here.
     */
    public void setDuplex(int duplex);
    public boolean hasDuplex();

    public boolean getAutoNegotiation() throws AttributeNotSetException;
    /**
     * Like the other flags below, this primitive boolean cannot show unset, so check
     * hasAutoNegotiation first.
     */
    public void setAutoNegotiation(boolean autoNegotiation);
    public boolean hasAutoNegotiation();

    public int getMtu() throws AttributeNotSetException;
    public void setMtu(int mtu);
    public boolean hasMtu();

    public boolean getBroadcast() throws AttributeNotSetException;
    public void setBroadcast(boolean broadcast);
    public boolean hasBroadcast();

    public boolean getPromiscuous() throws AttributeNotSetException;
    public void setPromiscuous(boolean promiscuous);
    public boolean hasPromiscuous();
}
