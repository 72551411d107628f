package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A layer 2 (data link) interface, such as an Ethernet port.
 */
public interface L2Interface extends LogicalElement {
}
