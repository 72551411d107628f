package com.seldelor.platform.model.topology.app.j2ee;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Base type for an administrative domain of J2EE servers, such as a WebSphere cell.
 */
public interface J2EEDomain extends LogicalElement {
}
