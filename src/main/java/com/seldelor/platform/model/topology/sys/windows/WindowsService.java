package com.seldelor.platform.model.topology.sys.windows;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A service installed in a Windows operating system.
 */
public interface WindowsService extends LogicalElement {
}
