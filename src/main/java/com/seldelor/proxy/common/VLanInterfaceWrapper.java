/*
 * Serializable holder of a bridge port guid, fixed by the constructor, with a trunk flag and a
 * VLAN list that setters fill in.
 */
package com.seldelor.proxy.common;

import com.seldelor.platform.model.Guid;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The VLANs seen on one bridge port, and whether the port is a trunk.
 */
public class VLanInterfaceWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Guid portId;
    private boolean trunk = false;
    /**
     * Raw ArrayList stored as given, not copied, so later changes by the caller show through
     * getVlans.
     */
    private ArrayList vlans = null;

    public VLanInterfaceWrapper(Guid portId)
    {
        this.portId = portId;
    }

    public Guid getPortId()
    {
        return portId;
    }

    public boolean isTrunk()
    {
        return trunk;
    }

    public void setTrunk(boolean trunk)
    {
        this.trunk = trunk;
    }

    /**
     * Null until setVlans is called.
     */
    public ArrayList getVlans()
    {
        return vlans;
    }

    public void setVlans(ArrayList vlans)
    {
        this.vlans = vlans;
    }
}
