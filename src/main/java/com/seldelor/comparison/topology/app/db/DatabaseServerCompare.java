/*
 * A concrete AttributeCompare with no members, so DatabaseServers are compared by the inherited
 * attribute walk alone.
 */
package com.seldelor.comparison.topology.app.db;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two DatabaseServers attribute by attribute.
 */
public class DatabaseServerCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
