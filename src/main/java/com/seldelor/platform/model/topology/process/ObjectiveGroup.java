package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * A group of objectives, such as the terms of a service level agreement.
 */
public interface ObjectiveGroup extends ManagedElement {
}
