package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.topology.core.Dependency;

/**
 * Dependency between two storage extents: the source is built on the target.
 */
public interface BasedOnExtent extends Dependency {
}
