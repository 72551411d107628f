/*
 * Registers a listener through a TopologyManager obtained with an internal login, then creates,
 * modifies and removes a host in the shared store. The test expects exactly those three events, in
 * that order. After deregistration, a further store change adds no event, and a direct notify on
 * the listener's exported stub is refused.
 */
package com.seldelor.topomgr;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.stubs.ModelStore;
import com.seldelor.stubs.StubServerFixture;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.ObjectUpdateEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;
import com.seldelor.topomgr.proxy.UserManagerProxyFactory;

import java.lang.reflect.Proxy;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;

/**
 * Topology events sent by the stand-in service to a listener registered through a
 * TopologyManager proxy. The listener is exported over Jini ERI, which needs the
 * java.rmi.activation stand-in on the boot class path.
 */
public class TopologyManagerEventsL2Test extends TestCase
{
    public void testListenerHearsChangesUntilDeregistered() throws Exception
    {
        ModelStore store = StubServerFixture.getStore();
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        TopologyManager tm = TopologyManagerFactory.getTopologyManager(
            um.login("_topomgr", Props.getInternalPassword()).getSession());
        ComputerSystem host = (ComputerSystem) StubServerFixture.newObject(ComputerSystem.class, "host c");
        // The listener keeps only events for this host's guid, so changes to other objects in the
        // shared store do not affect the counts.
        RecordingListener listener = new RecordingListener(host.getGuid());

        // Registered before the first put, so the creation itself is heard.
        tm.registerEventListener(listener, "test");
        store.put(host);
        // Rebuilds the host from a copy of its attributes with only "type" changed; storing it
        // yields an ObjectModifiedEvent for "type" on the same guid.
        Map attributes = new HashMap(host.getAllAttributes());
        attributes.put("type", "Server");
        store.put((ComputerSystem) ModelFactory.newInstance(ComputerSystem.class, attributes));
        store.remove(host.getGuid());
        assertEquals(3, listener.events.size());
        assertTrue(listener.events.get(0) instanceof ObjectCreatedEvent);
        assertEquals("type", ((ObjectModifiedEvent) listener.events.get(1)).getAttrName());
        assertTrue(listener.events.get(2) instanceof ObjectRemovedEvent);

        // the stub the service was given
        RemoteEventListener stub = ((TopologyManagerFactory) Proxy.getInvocationHandler(tm))
            .createEventListenerImpl(listener);
        // The put after deregistering stores the host again, and the count must stay at 3.
        tm.deregisterEventListener(listener);
        store.put(host);
        assertEquals(3, listener.events.size());
        try
        {
            // Calls the stub directly with a dummy payload; a RemoteException is the only accepted
            // outcome.
            stub.notify(new RemoteEvent(tm, 1, 0, new MarshalledObject("no event")));
            fail();
        }
        catch (RemoteException ex)
        {
            // no longer exported, so the call is refused
        }
    }

    /**
     * Keeps the events of one object.
     */
    private static class RecordingListener implements TopologyManagerEventListener
    {
        /**
         * Guid whose events are kept; events for any other object are dropped in record.
         */
        private Guid guid;
        /**
         * Package-private so the test can read it directly.
         */
        List events = new ArrayList();

        RecordingListener(Guid guid)
        {
            this.guid = guid;
        }

        public void onObjectModified(ObjectModifiedEvent event)
        {
            record(event);
        }

        public void onObjectCreated(ObjectCreatedEvent event)
        {
            record(event);
        }

        public void onObjectRemoved(ObjectRemovedEvent event)
        {
            record(event);
        }

        /**
         * Synchronized, so events arriving on different threads are added to the plain ArrayList
         * one at a time.
         */
        private synchronized void record(ObjectUpdateEvent event)
        {
            if (guid.equals(event.getObjectGuid()))
            {
                events.add(event);
            }
        }
    }
}
