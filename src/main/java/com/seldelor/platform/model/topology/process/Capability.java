package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * A capability of a management software system.
 */
public interface Capability extends ManagedElement {
}
