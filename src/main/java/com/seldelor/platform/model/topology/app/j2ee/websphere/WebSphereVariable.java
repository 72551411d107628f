package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A variable defined in a WebSphere cell.
 */
public interface WebSphereVariable extends LogicalElement {
}
