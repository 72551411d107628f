/*
 * Address and mask are separate attributes, either of which may be unset, so a caller should test
 * both has methods before reading, since each getter throws AttributeNotSetException.
 */
package com.seldelor.platform.model.discovery.scope;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A scope element holding a network: an address and its subnet mask.
 */
public interface IpNetworkScope extends ScopeElement {
    public String getIpAddress() throws AttributeNotSetException;
    public void setIpAddress(String ipAddress);
    public boolean hasIpAddress();

    public String getSubnetMask() throws AttributeNotSetException;
    public void setSubnetMask(String subnetMask);
    public boolean hasSubnetMask();
}
