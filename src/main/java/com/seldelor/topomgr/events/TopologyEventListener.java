package com.seldelor.topomgr.events;

/**
 * Base interface for all Topology Event Listeners
 */
public interface TopologyEventListener
{
}
