/*
 * Pairs a model object with a guid list and a master flag, with equality keyed on the object
 * alone. Two results match when both objects have equal guids, or else when they are the same
 * instance.
 */
package com.seldelor.platform.model.util;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;
import java.util.List;

public class GuidResult
	implements Serializable
{
	public ModelObject	object;
	public List			guidList;
	public boolean		master;


	public GuidResult()
	{
		this.object = null;
		this.guidList = null;
		this.master = false;
	}

	public GuidResult(ModelObject object, List guidList, boolean master)
	{
		this.object = object;
		this.guidList = guidList;
		this.master = master;
	}


	public int hashCode()
	{
		return (this.object == null) ? 0 : this.object.hashCode();
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof GuidResult))
		{
			return false;
		}
		GuidResult gr = (GuidResult) obj;
		// A null object on either side makes the results unequal, even when compared with itself.
		if (this.object == null  ||  gr.object == null)
		{
			return false;
		}
		
		// objects are equal if they have same guid
		try
		{
			// Any exception while reading the guids is swallowed, and the comparison falls through
			// to the identity check.
			if (gr.object.hasGuid()  &&  this.object.hasGuid())
			{
				Guid grGuid		= gr.object.getGuid();
				Guid objGuid	= this.object.getGuid();
				if (grGuid.equals(objGuid))
				{
					return true;
				}
			}
		}
		catch(Exception exc)
		{
		}
		
		// otherwise objects are equal if they are the same object
		if (gr.object == this.object)
		{
			return true;
		}
		return false;
	}

}
