/*
 * Collects comparison results for two sets of objects in two ordered lists, one per side, with no
 * left or right value of its own because the base is built with nulls. It is empty only when both
 * lists are empty, and dump prints the base entry and then each nested result one level deeper,
 * left list first.
 */
package com.seldelor.comparison;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ManyToManyCompareResults extends CompareResultsBase
{
	List nestedResultsLeft_= new Vector();
	List nestedResultsRight_ = new Vector();

	public ManyToManyCompareResults()
	{
		super(null, null);
	}

	public void addNestedResultsLeft(CompareResults result)
	{
		nestedResultsLeft_.add(result);
	}

	public void addNestedResultsRight(CompareResults result)
	{
		nestedResultsRight_.add(result);
	}

	public CompareResults[] getNestedResultsLeft()
	{
		return (CompareResults[])nestedResultsLeft_.toArray(new CompareResults[0]);
	}

	public CompareResults[] getNestedResultsRight()
	{
		return (CompareResults[])nestedResultsRight_.toArray(new CompareResults[0]);
	}

	public boolean isEmpty()
	{
		return nestedResultsLeft_.isEmpty() && nestedResultsRight_.isEmpty();
	}

	public void dump(int indent)
	{
		super.dump(indent);
		Iterator iter = nestedResultsLeft_.iterator();
		CompareResults cr;
		while (iter.hasNext())
		{
			cr = (CompareResults)iter.next();
			cr.dump(indent + 1);
		}

		iter = nestedResultsRight_.iterator();
		while (iter.hasNext())
		{
			cr = (CompareResults)iter.next();
			cr.dump(indent + 1);
		}
	}
}
