package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A shared library defined in a WebSphere cell.
 */
public interface WebSphereSharedLibrary extends LogicalElement {
}
