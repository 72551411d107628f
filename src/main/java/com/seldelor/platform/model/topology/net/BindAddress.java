/*
 * A service endpoint given as a port number or a local path, plus the IP addresses it binds to.
 * WebSphereVirtualHost lists these, and CustomBindAddress extends it for user-defined addresses.
 */
package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An address a service binds to: a port number, or a path for local endpoints.
 */
public interface BindAddress extends LogicalElement {
    /**
     * A primitive int, so use hasPortNumber to tell an unset port from 0.
     */
    public int getPortNumber() throws AttributeNotSetException;
    public void setPortNumber(int portNumber);
    public boolean hasPortNumber();

    public String getPath() throws AttributeNotSetException;
    public void setPath(String path);
    public boolean hasPath();

    public IpAddress getIpAddress() throws AttributeNotSetException;
    public void setIpAddress(IpAddress ipAddress);
    public boolean hasIpAddress();

    /**
     * A separate attribute from getIpAddress, with its own has method; the interface declares no
     * link between the two.
     */
    public IpAddress getPrimaryIpAddress() throws AttributeNotSetException;
    public void setPrimaryIpAddress(IpAddress primaryIpAddress);
    public boolean hasPrimaryIpAddress();
}
