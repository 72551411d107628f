/*
 * An empty AttributeCompare subclass; IpAddresses use the inherited attribute walk unchanged.
 */
package com.seldelor.comparison.topology.net;

import com.seldelor.comparison.AttributeCompare;

/**
 * Compares two IpAddresss attribute by attribute.
 */
public class IpAddressCompare extends AttributeCompare
{
	private static final long serialVersionUID = 1L;
}
