/*
 * Adds a third list for matched results to the many-to-many results. It is empty only when this
 * list and both side lists are empty, and dump prints the matched entries after the left and right
 * ones.
 */
package com.seldelor.comparison;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MatchedObjectCompareResults extends ManyToManyCompareResults
{
	List nestedResultsMatch_ = new Vector();

	public void addNestedResultsMatch(CompareResults result)
	{
		nestedResultsMatch_.add(result);
	}

	public CompareResults[] getNestedResultsMatch()
	{
		return (CompareResults[])nestedResultsMatch_.toArray(new CompareResults[0]);
	}

	public boolean isEmpty()
	{
		return nestedResultsMatch_.isEmpty() && super.isEmpty();
	}

	public void dump(int indent)
	{
		super.dump(indent);
		Iterator iter = nestedResultsMatch_.iterator();
		CompareResults cr;
		while (iter.hasNext())
		{
			cr = (CompareResults)iter.next();
			cr.dump(indent + 1);
		}
	}
}
