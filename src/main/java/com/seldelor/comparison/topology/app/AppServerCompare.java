/*
 * A concrete AttributeCompare with no members of its own, so AppServers use the inherited
 * attribute walk.
 */
package com.seldelor.comparison.topology.app;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two AppServers attribute by attribute.
 */
public class AppServerCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
