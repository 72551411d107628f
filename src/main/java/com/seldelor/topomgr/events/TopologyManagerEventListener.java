/*
 * Callbacks a listener implements to receive the three kinds of object update event.
 */
package com.seldelor.topomgr.events;

public interface TopologyManagerEventListener extends TopologyEventListener
{
	public void onObjectModified(ObjectModifiedEvent event);
	public void onObjectCreated(ObjectCreatedEvent event);
	public void onObjectRemoved(ObjectRemovedEvent event);
}
