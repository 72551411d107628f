/*
 * A serializable flag holder; deep is false unless set through the constructor or setDeep, so a
 * default CompareOptions asks for a shallow comparison.
 */
package com.seldelor.comparison;

import java.io.Serializable;

/**
 * Options of a comparison. A deep comparison also compares the objects the compared objects refer
 * to; a shallow one compares their own attribute values only.
 */
public class CompareOptions implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean deep = false;

	public CompareOptions()
	{
	}

	public CompareOptions(boolean deep)
	{
		this.deep = deep;
	}

	public boolean isDeep()
	{
		return deep;
	}

	public void setDeep(boolean deep)
	{
		this.deep = deep;
	}
}
