/*
 * A UDP port open on an IP interface: the port number plus that interface, from which the address,
 * network and layer 2 port follow. TcpPort has the same shape for TCP.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A UDP port open on an IP interface.
 */
public interface UdpPort extends LogicalElement {
    /**
     * The IP interface the port is open on.
     */
    public IpInterface getIpInterface() throws AttributeNotSetException;
    public void setIpInterface(IpInterface ipInterface);
    public boolean hasIpInterface();

    /**
     * The port number.
     */
    public int getPortNumber() throws AttributeNotSetException;
    /**
     * A primitive int, so use hasPortNumber to tell unset from port 0; the interface enforces no
     * range.
     */
    public void setPortNumber(int portNumber);
    public boolean hasPortNumber();
}
