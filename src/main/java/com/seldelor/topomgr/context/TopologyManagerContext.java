package com.seldelor.topomgr.context;

import java.io.Serializable;

/**
 * Base class for all Topology Manager Contexts
 */
public class TopologyManagerContext implements Serializable {
}
