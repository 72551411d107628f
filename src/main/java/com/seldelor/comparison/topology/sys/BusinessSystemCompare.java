/*
 * An empty AttributeCompare subclass; BusinessSystems are compared by the inherited attribute walk
 * alone.
 */
package com.seldelor.comparison.topology.sys;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two BusinessSystems attribute by attribute.
 */
public class BusinessSystemCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
