/*
 * An IP network given by its subnet address and netmask, both kept as dotted strings;
 * IpInterface.getIpNetwork points here.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An IP network: its subnet address and netmask, both in dotted notation.
 */
public interface IpNetwork extends LogicalElement {
    public String getSubnetAddress() throws AttributeNotSetException;
    public void setSubnetAddress(String subnetAddress);
    public boolean hasSubnetAddress();

    /**
     * Kept as text, so testing whether an address lies in the network means parsing both strings
     * first.
     */
    public String getNetmask() throws AttributeNotSetException;
    public void setNetmask(String netmask);
    public boolean hasNetmask();
}
