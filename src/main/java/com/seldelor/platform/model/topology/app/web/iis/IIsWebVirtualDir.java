package com.seldelor.platform.model.topology.app.web.iis;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A virtual directory of an IIS web site.
 */
public interface IIsWebVirtualDir extends LogicalElement {
}
