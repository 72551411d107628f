/*
 * A web module deployed in WebSphere, adding the virtual host it is served on; the module's ports
 * are reached through that host's bind addresses.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.web.WebModule;

/**
 * A web module deployed in WebSphere.
 */
public interface WebSphereWebModule extends WebModule {
    /**
     * The virtual host the module is served on.
     */
    public WebSphereVirtualHost getVirtualHost() throws AttributeNotSetException;
    /**
     * Unlike WebSphereEJBModule.setApplication, this link is typed and takes only a
     * WebSphereVirtualHost.
     */
    public void setVirtualHost(WebSphereVirtualHost virtualHost);
    public boolean hasVirtualHost();
}
