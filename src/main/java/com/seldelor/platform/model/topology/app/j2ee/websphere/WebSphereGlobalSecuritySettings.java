package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * The global security settings of a WebSphere cell.
 */
public interface WebSphereGlobalSecuritySettings extends LogicalElement {
}
