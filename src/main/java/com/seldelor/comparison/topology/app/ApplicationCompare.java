/*
 * An empty AttributeCompare subclass; Applications are compared entirely by the inherited
 * attribute walk.
 */
package com.seldelor.comparison.topology.app;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two Applications attribute by attribute.
 */
public class ApplicationCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
