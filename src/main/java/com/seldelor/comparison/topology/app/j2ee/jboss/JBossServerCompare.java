/*
 * An empty AttributeCompare subclass; JBossServers are compared entirely by the inherited
 * attribute walk, with nothing overridden.
 */
package com.seldelor.comparison.topology.app.j2ee.jboss;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two JBossServers attribute by attribute.
 */
public class JBossServerCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
