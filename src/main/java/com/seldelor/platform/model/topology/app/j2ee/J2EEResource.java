package com.seldelor.platform.model.topology.app.j2ee;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Base type for a resource that J2EE servers provide to applications, such as a JDBC data source.
 */
public interface J2EEResource extends LogicalElement {
}
