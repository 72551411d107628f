/*
 * The contract every comparison result meets. It is serializable, and dump(int) takes an indent
 * for printing results at a given depth.
 */
package com.seldelor.comparison;

import com.seldelor.platform.model.ObjectRef;

import java.io.Serializable;

/**
 * The result of comparing a left and a right side: the two sides as shown (a name or a value),
 * references to them when they are model objects, and the results nested in it.
 */
public interface CompareResults extends Serializable
{
	public Object getLeft();

	public Object getRight();

	/**
	 * Null unless the left side is a model object.
	 */
	public ObjectRef getLeftObj();

	/**
	 * Null unless the right side is a model object, matching getLeftObj.
	 */
	public ObjectRef getRightObj();

	/**
	 * True when the comparison found no difference.
	 */
	public boolean isEmpty();

	/**
	 * Prints the results to standard output.
	 */
	public void dump();

	public void dump(int indent);
}
