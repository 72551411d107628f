package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A node of a WebSphere cell.
 */
public interface WebSphereNode extends LogicalElement {
}
