/*
 * A WebSphere virtual host with three optional attributes: its name, the HTTP transports it uses
 * and the bind addresses it answers on. WebSphereWebModule.getVirtualHost points here, so a web
 * module reaches its ports through this host's BindAddress entries.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.net.BindAddress;

/**
 * A virtual host defined in a WebSphere cell.
 */
public interface WebSphereVirtualHost extends LogicalElement {
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    /**
     * The HTTP transports of the host. The property name is HTTPTransports, with the leading
     * capitals kept.
     */
    public LogicalElement[] getHTTPTransports() throws AttributeNotSetException;
    /**
     * The transports are typed as plain LogicalElement, so the array takes any logical element.
     */
    public void setHTTPTransports(LogicalElement[] value);
    public boolean hasHTTPTransports();

    /**
     * The addresses the host answers on.
     */
    public BindAddress[] getBindAddresses() throws AttributeNotSetException;
    /**
     * Each BindAddress carries a port number or path plus IP addresses, so this array is where the
     * host's listening endpoints are found.
     */
    public void setBindAddresses(BindAddress[] bindAddresses);
    public boolean hasBindAddresses();
}
