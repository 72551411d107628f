/*
 * One membership of a layer 2 port in a VLAN, with a trunk flag. A port in three VLANs gives three
 * such records, each naming the same L2Interface and a different Vlan.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * The membership of a layer 2 interface in a VLAN.
 */
public interface VlanInterface extends LogicalElement {
    /**
     * The layer 2 interface.
     */
    public L2Interface getInterface() throws AttributeNotSetException;
    public void setInterface(L2Interface l2Interface);
    public boolean hasInterface();

    /**
     * True when the interface is a trunk. An unset flag is not the same as false, so check
     * hasTrunkInterface first.
     */
    public boolean getTrunkInterface() throws AttributeNotSetException;
    /**
     * The flag belongs to the membership record, not to the port, so each record of a port carries
     * its own value.
     */
    public void setTrunkInterface(boolean trunkInterface);
    public boolean hasTrunkInterface();

    /**
     * The VLAN.
     */
    public Vlan getVlan() throws AttributeNotSetException;
    public void setVlan(Vlan vlan);
    public boolean hasVlan();
}
