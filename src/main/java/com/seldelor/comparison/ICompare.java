/*
 * Abstract serializable base for wrappers around an original ModelObject that compare themselves
 * with another wrapper into ObjectCompareResults.
 */
package com.seldelor.comparison;

import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

public abstract class ICompare implements Serializable
{
	public abstract ObjectCompareResults compareObject(
		ICompare tResult,
		boolean b1,
		boolean b2);

	public abstract void setOriginalObject(ModelObject obj);

	public abstract ModelObject getOriginalObject();
}
