package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * The definition of one attribute of a composite type.
 */
public interface CompositeAttributeDef extends ManagedElement {
}
