package com.seldelor.topomgr.jini;

import java.rmi.Remote;

/**
 * Remote interface for controlling the TopologyManager Service
 */
public interface TopologyManagerServiceControlInterface extends Remote {
}
