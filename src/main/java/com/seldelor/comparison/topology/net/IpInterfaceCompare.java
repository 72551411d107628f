/*
 * A concrete AttributeCompare with no members, so IpInterfaces use the inherited attribute walk.
 */
package com.seldelor.comparison.topology.net;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two IpInterfaces attribute by attribute.
 */
public class IpInterfaceCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
