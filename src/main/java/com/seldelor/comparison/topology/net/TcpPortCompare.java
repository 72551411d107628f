/*
 * A concrete AttributeCompare adding nothing, so TcpPorts use the inherited attribute walk
 * unchanged.
 */
package com.seldelor.comparison.topology.net;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two TcpPorts attribute by attribute.
 */
public class TcpPortCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
