package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An IP interface of a system, holding one IP address.
 */
public interface IpInterface extends LogicalElement {
    /**
     * The IP address of the interface.
     */
    public IpAddress getIpAddress() throws AttributeNotSetException;
    public void setIpAddress(IpAddress ipAddress);
    public boolean hasIpAddress();
}
