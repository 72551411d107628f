package com.seldelor.comparison;

/**
 * Leaf result. isEmpty is false even when left and right are equal.
 */
public class PrimitiveCompareResults extends OneToOneCompareResults
{

	public PrimitiveCompareResults(Object left, Object right)
	{
		super(left, right);
	}

	/**
	 * Primitive results are never considered empty
	 */
	public boolean isEmpty()
	{
		return false;
	}
}
