/*
 * Event for a change to one attribute of an object: ObjectUpdateEvent keeps the object identity,
 * updater and run id, and this subclass adds the attribute name with its old and new values.
 */
package com.seldelor.topomgr.events;

import com.seldelor.platform.model.Guid;

import java.util.List;

public class ObjectModifiedEvent extends ObjectUpdateEvent
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Acme Software\n" +
		"5724-M19\n" +
		"(C)Copyright Acme Software 2006.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	String attrName_;
	/**
	 * Old and new values are typed as Object so any attribute type fits; the constructors store
	 * them as given, including null.
	 */
	Object oldVal_;			
	Object newVal_;			

    public ObjectModifiedEvent(Guid guid, String objName, String clsName, String updatedBy, 
				String attrName, Object oldVal, Object newVal, long runId)
    {
		super(guid, objName, clsName, updatedBy, runId);
		this.attrName_ = attrName;
		this.oldVal_ = oldVal;
		this.newVal_ = newVal;
    }

    /**
     * Same as the first constructor but also records the parent chain.
     */
    public ObjectModifiedEvent(Guid guid, String objName, String clsName, String updatedBy, 
				String attrName, Object oldVal, Object newVal, List parentChain, long runId)
    {
		super(guid, objName, clsName, updatedBy, parentChain, runId);
		this.attrName_ = attrName;
		this.oldVal_ = oldVal;
		this.newVal_ = newVal;
    }

	public String getAttrName()
	{
		return attrName_;
	}

	public Object getOldVal()
	{
		return oldVal_;
	}

	public Object getNewVal()
	{
		return newVal_;
	}
}
