/*
 * Turns a set of comparison results into a tree of table rows. Each row holds, per column, the
 * result that applies to it, and extractResults walks the nested results to build child rows
 * through CompareResultFactory, recursively. Attribute rows merge every column under one name,
 * while set member rows fill only the column their set came from. The table model reads cells
 * through getValue, and each call to extractResults rebuilds the children list instead of adding
 * to it.
 */
package com.seldelor.proxy.api.presentation.comparison;

import com.seldelor.comparison.CompareResults;
import com.seldelor.comparison.ManyToManyCompareResults;
import com.seldelor.comparison.MatchedObjectCompareResults;
import com.seldelor.comparison.OneToOneCompareResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * One row of a comparison table. Column 0 is its label, column 1 the left side of its first
 * result, and column c from 2 on the right side of result c - 2. The rows under it hold the
 * results nested in its results: one row per attribute name, and one per object of a set.
 */
public class CompareResultRow implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String label;
	private CompareResults[] results;
	/**
	 * The first index in results whose left side column 1 may use; rows built by extractResults
	 * always pass 0.
	 */
	private int first;
	private long version;
	private short depth;
	private List children = new ArrayList(4);

	public CompareResultRow(String label, CompareResults[] results, int first, long version, short depth)
	{
		this.label = label;
		this.results = results;
		this.first = first;
		this.version = version;
		this.depth = depth;
	}

	/**
	 * The version the left side is read at.
	 */
	public long getVersion()
	{
		return version;
	}

	/**
	 * The depth of the row in the tree, 0 for the root.
	 */
	public short getDepth()
	{
		return depth;
	}

	/**
	 * Empty until extractResults has run.
	 */
	public List getChildren()
	{
		return children;
	}

	/**
	 * An empty side, or a column with no result, shows as "".
	 */
	public Object getValue(int column)
	{
		Object value = null;
		if (column == 0)
		{
			value = label;
		}
		else if (column == 1)
		{
			// Column 1 takes the left side of the first non-null result at or after first. Since
			// every result has the first object on its left, any of them will do: with results
			// {null, r1, r2} and first 0, the value is r1.getLeft().
			for (int i = first; i < results.length && value == null; i++)
			{
				if (results[i] != null)
				{
					value = results[i].getLeft();
				}
			}
		}
		else if (column - 2 < results.length && results[column - 2] != null)
		{
			value = results[column - 2].getRight();
		}
		return (value == null ? "" : value);
	}

	/**
	 * Builds the rows under this one, and under them, from the nested results.
	 */
	public void extractResults()
	{
		// Clearing first makes a second call rebuild the children instead of doubling them.
		children.clear();
		CompareResultFactory factory = new CompareResultFactory((short)(depth + 1));

		// A TreeSet merges the attribute names of all one-to-one results and sorts them, so each
		// name gets one row, in sorted order, even when only some columns have it.
		Set names = new TreeSet();
		for (int i = 0; i < results.length; i++)
		{
			if (results[i] instanceof OneToOneCompareResults)
			{
				names.addAll(((OneToOneCompareResults)results[i]).getNestedResults().keySet());
			}
		}
		Object[] attributes = names.toArray();
		for (int n = 0; n < attributes.length; n++)
		{
			// Keeps column positions: nested[i] stays null where result i is not one-to-one or
			// lacks the attribute, and getValue shows that cell as "".
			CompareResults[] nested = new CompareResults[results.length];
			for (int i = 0; i < results.length; i++)
			{
				if (results[i] instanceof OneToOneCompareResults)
				{
					Map map = ((OneToOneCompareResults)results[i]).getNestedResults();
					nested[i] = (CompareResults)map.get(attributes[n]);
				}
			}
			// The children start at index 0, so their column 1 reads the left side of the first
			// column that has the attribute.
			children.add(factory.getResultRow((String)attributes[n], nested, true, 0, version));
		}

		// Set rows come after all attribute rows: for each many-to-many result, first the left
		// list, then the match list when it is a MatchedObjectCompareResults, then the right list.
		for (int i = 0; i < results.length; i++)
		{
			if (results[i] instanceof ManyToManyCompareResults)
			{
				ManyToManyCompareResults set = (ManyToManyCompareResults)results[i];
				addSetRows(factory, set.getNestedResultsLeft(), i);
				if (set instanceof MatchedObjectCompareResults)
				{
					addSetRows(factory, ((MatchedObjectCompareResults)set).getNestedResultsMatch(), i);
				}
				addSetRows(factory, set.getNestedResultsRight(), i);
			}
		}
	}

	/**
	 * One row per result of a set, in the column of the result the set belongs to.
	 */
	private void addSetRows(CompareResultFactory factory, CompareResults[] set, int column)
	{
		for (int j = 0; j < set.length; j++)
		{
			if (set[j] == null)
			{
				continue;
			}
			// The member sits only in the column of its set and every other column stays null, so
			// its row shows values in that column alone.
			CompareResults[] nested = new CompareResults[results.length];
			nested[column] = set[j];
			// The label is the left object, or the right one when the left is null; if both are
			// null, String.valueOf gives "null".
			Object name = (set[j].getLeft() != null ? set[j].getLeft() : set[j].getRight());
			children.add(factory.getResultRow(String.valueOf(name), nested, true, 0, version));
		}
	}
}
