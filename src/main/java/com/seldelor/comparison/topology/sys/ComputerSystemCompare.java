/*
 * A concrete AttributeCompare adding nothing, so ComputerSystems use the inherited attribute walk
 * unchanged.
 */
package com.seldelor.comparison.topology.sys;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two ComputerSystems attribute by attribute.
 */
public class ComputerSystemCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
