/*
 * One row of a comparison result: an attribute name with either a left/right value pair or nested
 * CompareResults. Persistent objects given as values are replaced by their display names at
 * construction, and "Unknown" is stored if reading the name fails.
 */
package com.seldelor.comparison;

import com.seldelor.topomgr.jdo.BaseJdoInterface;

import java.io.Serializable;

public class CompareResultEntry implements Serializable {

	String attrName_;
	Object left_;
	Object right_;
	CompareResults results_; // Used to nest comparison results

	public CompareResultEntry(String attrName, Object left, Object right) {
		attrName_ = attrName;
		if (left instanceof BaseJdoInterface) {
			try {
				left_ = ((BaseJdoInterface)left).getDisplayName();
			} catch (Exception ex) {
				left_ = "Unknown";
			}
		} else {
			left_ = left;
		}
		if (right instanceof BaseJdoInterface) {
			try {
				right_ = ((BaseJdoInterface)right).getDisplayName();
			} catch (Exception ex) {
				right_ = "Unknown";
			}
		} else {
			right_ = right;
		}
		results_ = null;
	}

	public CompareResultEntry(String attrName, CompareResults results) {
		attrName_ = attrName;
		left_ = null;
		right_ = null;
		results_ = results;
	}

	public String getAttrName()
	{
		return attrName_;
	}

	public Object getLeft()
	{
		return left_;
	}

	public Object getRight()
	{
		return right_;
	}
	
	public CompareResults getResults()
	{
		return results_;
	}

	/**
	 * True only for entries built by the nested-results constructor with non-null results.
	 */
	public boolean hasNestedResults()
	{
		return results_ != null;
	}
}
