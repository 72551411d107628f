/*
 * An IP interface of a system, linking the IP address, the network it lies in and the layer 2 port
 * it is bound to. TcpPort and UdpPort point at it, so a port reaches its address through here and
 * its hardware through getL2Interface. Each link is optional, with its own has method.
 */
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

    /**
     * The IP network the address is in.
     */
    public IpNetwork getIpNetwork() throws AttributeNotSetException;
    public void setIpNetwork(IpNetwork ipNetwork);
    public boolean hasIpNetwork();

    /**
     * The layer 2 interface (port) the IP interface is bound to.
     */
    public L2Interface getL2Interface() throws AttributeNotSetException;
    /**
     * Joins the IP layer to the data link layer; from the L2Interface, getParent reaches the
     * owning ComputerSystem.
     */
    public void setL2Interface(L2Interface l2Interface);
    public boolean hasL2Interface();

    /**
     * The fully qualified domain name of the interface.
     */
    public String getFqdn() throws AttributeNotSetException;
    /**
     * A plain String, unlike the element array of IpAddress.getFqdns, and it has its own has
     * method.
     */
    public void setFqdn(String fqdn);
    public boolean hasFqdn();
}
