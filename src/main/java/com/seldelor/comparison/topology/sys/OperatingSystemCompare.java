/*
 * An empty AttributeCompare subclass; OperatingSystems are compared entirely by the inherited
 * attribute walk, nothing overridden.
 */
package com.seldelor.comparison.topology.sys;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two OperatingSystems attribute by attribute.
 */
public class OperatingSystemCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
