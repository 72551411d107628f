package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.Collection;

/**
 * A collection whose members are all of one type.
 */
public interface HomogeneousCollection extends Collection {
}
