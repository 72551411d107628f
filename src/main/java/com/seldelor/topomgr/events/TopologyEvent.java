package com.seldelor.topomgr.events;

import java.io.Serializable;

/**
 * Base class for all topology events
 */
public class TopologyEvent implements Serializable
{
}
