/*
 * Event describing the creation of an object, holding its guid, name, class name, creator and run
 * id, all stored by ObjectUpdateEvent.
 */
package com.seldelor.topomgr.events;

import com.seldelor.platform.model.Guid;

import java.util.List;

public class ObjectCreatedEvent extends ObjectUpdateEvent
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Acme Software\n" +
		"5724-M19\n" +
		"(C)Copyright Acme Software 2006.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    public ObjectCreatedEvent(Guid guid, String objName, String clsName, String createdBy, long runId)
    {
		super(guid, objName, clsName, createdBy, runId);
    }

    /**
     * Unlike the other constructor, this one also stores the parent chain; without it
     * getParentChain returns null until setParentChain is called.
     */
    public ObjectCreatedEvent(Guid guid, String objName, String clsName, String createdBy, List parentChain, long runId)
    {
		super(guid, objName, clsName, createdBy, parentChain, runId);
    }

}
