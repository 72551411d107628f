/*
 * Membership is held only on the cluster side, as an array of AppServers; AppServer has no
 * attribute naming its cluster.
 */
package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A cluster of application servers.
 */
public interface AppServerCluster extends LogicalElement {
    /**
     * The servers that belong to the cluster.
     */
    public AppServer[] getServers() throws AttributeNotSetException;
    public void setServers(AppServer[] servers);
    public boolean hasServers();
}
