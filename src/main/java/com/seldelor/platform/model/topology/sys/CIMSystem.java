package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Base type for systems in the CIM sense: an aggregation of elements that works as a whole. It
 * declares nothing of its own; subtypes such as ComputerSystem, Subsystem and Sysplex add their
 * own name and member attributes, each with its own type.
 */
public interface CIMSystem extends LogicalElement {
}
