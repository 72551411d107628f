package com.seldelor.comparison;

/**
 * Results of comparing objects of one type against one master object, the results of the left
 * objects apart from those of the right ones.
 */
public class UniformObjectCompareResults extends ManyToManyCompareResults
{
}
