/*
 * An empty AttributeCompare subclass; UdpPorts are compared by the inherited attribute walk alone.
 */
package com.seldelor.comparison.topology.net;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two UdpPorts attribute by attribute.
 */
public class UdpPortCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
