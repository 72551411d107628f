/*
 * A concrete AttributeCompare adding nothing, so WebSphereServers get the inherited attribute walk
 * without any override.
 */
package com.seldelor.comparison.topology.app.j2ee.websphere;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two WebSphereServers attribute by attribute.
 */
public class WebSphereServerCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
