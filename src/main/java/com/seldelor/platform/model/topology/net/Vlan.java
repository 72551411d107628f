package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A virtual LAN.
 */
public interface Vlan extends LogicalElement {
}
