package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An operation offered by an interface.
 */
public interface Operation extends LogicalElement {
}
