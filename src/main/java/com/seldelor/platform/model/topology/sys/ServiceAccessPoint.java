package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A point through which a service can be reached, such as a port or an address.
 */
public interface ServiceAccessPoint extends LogicalElement {
}
