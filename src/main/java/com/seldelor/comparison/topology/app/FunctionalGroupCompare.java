/*
 * A concrete AttributeCompare adding nothing, so FunctionalGroups are compared by the inherited
 * attribute walk unchanged.
 */
package com.seldelor.comparison.topology.app;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two FunctionalGroups attribute by attribute.
 */
public class FunctionalGroupCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
