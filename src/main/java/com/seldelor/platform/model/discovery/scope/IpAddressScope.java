/*
 * Follows the model attribute pattern: the ip getter throws when unset, and hasIp lets callers
 * avoid that.
 */
package com.seldelor.platform.model.discovery.scope;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A scope element holding a single address.
 */
public interface IpAddressScope extends ScopeElement {
    public String getIp() throws AttributeNotSetException;
    public void setIp(String ip);
    public boolean hasIp();
}
