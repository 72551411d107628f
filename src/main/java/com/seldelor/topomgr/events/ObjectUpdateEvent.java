/*
 * Common state for object created, modified and removed events: the object's guid, name and class
 * name, who made the change, an optional parent chain and a run id. Subclasses pass these through
 * its two constructors, and the parent chain and run id can be replaced later through setters.
 */
package com.seldelor.topomgr.events;

import com.seldelor.platform.model.Guid;

import java.util.List;

public class ObjectUpdateEvent extends TopologyEvent
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Acme Software\n" +
		"5724-M19\n" +
		"(C)Copyright Acme Software 2006.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	Guid objGuid_;
	String objName_;
	String clsName_;
	String updatedBy_;
	/**
	 * Raw List, held by reference as passed; stays null when the five-argument constructor is
	 * used.
	 */
	List parentChain_;
	/**
	 * Both constructors overwrite this default with the given run id.
	 */
	long runId_ = 0;

    public ObjectUpdateEvent(Guid guid, String objName, String clsName, String updatedBy, long runId)
    {
		objGuid_ = guid;
		objName_ = objName;
		clsName_ = clsName;
		updatedBy_ = updatedBy;
		runId_ = runId;
    }

    public ObjectUpdateEvent(Guid guid, String objName, String clsName, String updatedBy, List parentChain, long runId)
    {
		objGuid_ = guid;
		objName_ = objName;
		clsName_ = clsName;
		updatedBy_ = updatedBy;
		parentChain_ = parentChain;
		runId_ = runId;
    }

	public Guid getObjectGuid()
	{
		return objGuid_;
	}
	public String getObjectName()
	{
		return objName_;
	}
	public String getClassName()
	{
		return clsName_;
	}
	public String getUpdatedBy()
	{
		return updatedBy_;
	}

	public List getParentChain()
	{
		return parentChain_;
	}
	
	public void setParentChain(List chain)
	{
		parentChain_ = chain;
	}

	public long getRunId()
	{
		return runId_;
	}

	public void setRunId(long id)
	{
		runId_ = id;
	}

}
