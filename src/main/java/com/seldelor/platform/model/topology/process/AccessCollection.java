package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.Collection;

/**
 * A named collection of objects that access is granted on as a whole.
 */
public interface AccessCollection extends Collection {
}
