/*
 * An empty AttributeCompare subclass; L2Interfaces are compared by the inherited attribute walk
 * alone.
 */
package com.seldelor.comparison.topology.net;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two L2Interfaces attribute by attribute.
 */
public class L2InterfaceCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
