/*
 * Event describing the removal of an object; the remover's name is stored as the updatedBy value
 * of ObjectUpdateEvent, along with guid, names and run id.
 */
package com.seldelor.topomgr.events;

import com.seldelor.platform.model.Guid;

import java.util.List;

public class ObjectRemovedEvent extends ObjectUpdateEvent
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Acme Software\n" +
		"5724-M19\n" +
		"(C)Copyright Acme Software 2006.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    public ObjectRemovedEvent(Guid guid, String objName, String clsName, String removedBy, long runId)
    {
		super(guid, objName, clsName, removedBy, runId);
    }

    /**
     * Also stores the parent chain, which otherwise stays null until setParentChain is called.
     */
    public ObjectRemovedEvent(Guid guid, String objName, String clsName, String removedBy, List parentChain, long runId)
    {
		super(guid, objName, clsName, removedBy, parentChain, runId);
    }

}
