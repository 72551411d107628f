package com.seldelor.comparison;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/* 
 * Map-type means compare results means one to one btw. <Left, Right>
 */  
public abstract class OneToOneCompareResults extends CompareResultsBase
{
	/**
	 * Keyed by field name, so adding a second result under the same name replaces the first.
	 */
	Map nestedResults_ = new HashMap(13);

/**
 * Constructor form comparing result
 * 
 */
	public OneToOneCompareResults (Object left, Object right)
	{
		super(left, right);	
	}

	/**
	 * Function to add nested comparison results
	 * @param name	String Name of the field being compared for the values stored in this object
	 * @param value CompareResults      Nested comparison results
	 *
	 */
	public void addNestedResults(String name, CompareResults value)
	{
		nestedResults_.put(name, value);
	}
	
	/**
	 * Function to get the nested comparison results
	 * 
	 * @return Map	Field name to nested comparison results
	 */
	public Map getNestedResults()
	{
		// Returns the live map, so changes made by callers show up in isEmpty and dump.
		return nestedResults_;
	}
	
	/* True when both nodes are absent, or when both are present and have no
		 nested results */
	public boolean isEmpty()
	{
		// One side present with the other absent counts as a difference even with no nested
		// results.
		if (getLeft() == null && getRight() == null)
		{
			return true;
		}
		else if (getLeft() == null || getRight() == null)
		{
			return false;
		}
		else
		{
			return nestedResults_.isEmpty();
		}
	}
	
	public void dump(int indent)
	{
		super.dump(indent);
		String name;
		CompareResults cr;
		for (
			Iterator iter = nestedResults_.keySet().iterator();
			iter.hasNext();
		)
		{
			name = (String)iter.next();
			cr = (CompareResults)nestedResults_.get(name);
			// The field name is printed without indentation, before its nested result.
			System.out.println(name);
			cr.dump(indent + 1);
		}
	}
	
	
	public void finalize()
	{
		nestedResults_.clear();
		nestedResults_=null;
	}

}
