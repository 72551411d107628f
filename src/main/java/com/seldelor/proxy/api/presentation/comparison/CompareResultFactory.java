/*
 * Stamps every row it makes with the single depth fixed at construction, so a row building its
 * children needs a factory one level deeper. With extract true the row builds its whole subtree at
 * once, because CompareResultRow also asks for each child with extract true.
 */
package com.seldelor.proxy.api.presentation.comparison;

import com.seldelor.comparison.CompareResults;

/**
 * Makes the rows of a comparison table at one depth of its tree; the rows under them are made at
 * the next depth.
 */
public class CompareResultFactory
{
	/**
	 * The same depth for every row made here; CompareResultRow derives the next depth with a short
	 * cast.
	 */
	private short depth;

	/**
	 * @param depth the depth of the rows made, 0 for the root
	 */
	public CompareResultFactory(short depth)
	{
		this.depth = depth;
	}

	/**
	 * @param label the text of the tree column
	 * @param results one result per compared object after the first, each with the first object
	 *            on its left; an element may be null where that result has nothing for the row
	 * @param extract true to build the rows under this one at once; else extractResults builds
	 *            them
	 * @param first the index of the first result whose left side can fill column 1
	 * @param version the version the left side is read at
	 */
	public CompareResultRow getResultRow(String label, CompareResults[] results, boolean extract, int first,
		long version)
	{
		CompareResultRow row = new CompareResultRow(label, results, first, version, depth);
		if (extract)
		{
			row.extractResults();
		}
		return row;
	}
}
