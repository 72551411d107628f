package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * Information on how to reach a management software system.
 */
public interface MSSAccessInfo extends ManagedElement {
}
