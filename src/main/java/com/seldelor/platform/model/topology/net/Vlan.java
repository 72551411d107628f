/*
 * A VLAN carrying only a name; ports join it through VlanInterface records that point here.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A virtual LAN.
 */
public interface Vlan extends LogicalElement {
    /**
     * The name of the function, which tells its kind (Vlan) when it is one of a system's
     * functions.
     */
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();
}
