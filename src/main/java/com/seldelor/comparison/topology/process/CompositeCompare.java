/*
 * A concrete AttributeCompare with no members, so Composites use the inherited attribute walk
 * unchanged.
 */
package com.seldelor.comparison.topology.process;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two Composites attribute by attribute.
 */
public class CompositeCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
