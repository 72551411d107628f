/*
 * An empty AttributeCompare subclass; SoftwareModules use the inherited attribute walk without
 * change.
 */
package com.seldelor.comparison.topology.app;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two SoftwareModules attribute by attribute.
 */
public class SoftwareModuleCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
