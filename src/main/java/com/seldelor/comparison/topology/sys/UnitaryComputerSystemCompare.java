/*
 * A concrete AttributeCompare with no members, so UnitaryComputerSystems are compared by the
 * inherited attribute walk alone.
 */
package com.seldelor.comparison.topology.sys;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two UnitaryComputerSystems attribute by attribute.
 */
public class UnitaryComputerSystemCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
