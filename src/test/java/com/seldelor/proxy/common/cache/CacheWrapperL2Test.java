/*
 * Checks that CacheWrapper.getModelObjectsFromCache turns guids into a map of ModelObjectLite
 * copies keyed by guid, fetched for a given number. Copies fetched for 0 are kept in ObjectCache
 * and returned again on later calls, while copies for version 7 are fetched anew each time. setUp
 * logs in as the internal user and stores a new ComputerSystem before each test; a failed fetch
 * comes back as a UserException.
 */
package com.seldelor.proxy.common.cache;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.Props;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.ModelStore;
import com.seldelor.stubs.StubServerFixture;
import com.seldelor.topomgr.proxy.UserManagerProxyFactory;

import java.util.Arrays;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Lite copies of stored objects, fetched through the stand-in topology service and kept in the
 * object cache.
 */
public class CacheWrapperL2Test extends TestCase
{
    private ModelStore store;
    private SessionContext session;
    private ComputerSystem host;

    protected void setUp() throws Exception
    {
        store = StubServerFixture.getStore();
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        session = um.login("_topomgr", Props.getInternalPassword()).getSession();
        // The host gets "type" and "name" only; the test then expects the lite copy's display name
        // to come from "name".
        host = (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"type", "Server", "name", "hoste.example"});
        store.put(host);
    }

    public void testSecondCallServedFromCache() throws Exception
    {
        Guid guid = host.getGuid();
        Map objects = CacheWrapper.getModelObjectsFromCache(0, session, Arrays.asList(new Guid[] {guid}), true);
        ModelObjectLite lite = (ModelObjectLite) objects.get(guid);
        // the display name the store made from the name
        assertEquals("hoste.example", lite.getDisplayName());
        assertEquals("Server", lite.getType());
        assertEquals("hoste.example", lite.get("name"));
        // ObjectCache holds, under 0 and the guid, the very instance that was returned.
        assertSame(lite, ObjectCache.getInstance().getObject(0, guid));

        // a fetch would make a new copy
        objects = CacheWrapper.getModelObjectsFromCache(0, session, Arrays.asList(new Guid[] {guid}), true);
        assertSame(lite, objects.get(guid));
        // Drops the host from the store once the cached copy has been checked.
        store.remove(guid);
    }

    /**
     * Registers a separate store under version 7 and fetches from it twice. After the host is
     * removed from that store, the second call's map lacks the guid entirely, so the first result
     * was not kept in the cache.
     */
    public void testOtherVersionsNotCached() throws Exception
    {
        ModelStore version = new ModelStore();
        store.getVersions().put(new Long(7), version);
        version.put(host);
        Guid guid = host.getGuid();
        Map objects = CacheWrapper.getModelObjectsFromCache(7, session, Arrays.asList(new Guid[] {guid}), true);
        assertEquals("hoste.example", ((ModelObjectLite) objects.get(guid)).getDisplayName());

        version.remove(guid);
        objects = CacheWrapper.getModelObjectsFromCache(7, session, Arrays.asList(new Guid[] {guid}), true);
        assertFalse(objects.containsKey(guid));
    }

    /**
     * Version 8 is never registered, so the fetch fails, and the caller sees a UserException
     * carrying the fetch error text.
     */
    public void testFailedFetchThrown() throws Exception
    {
        try
        {
            CacheWrapper.getModelObjectsFromCache(8, session, Arrays.asList(new Guid[] {host.getGuid()}), true);
            fail();
        }
        catch (UserException ex)
        {
            assertEquals("No such version: 8", ex.getMessage());
        }
    }
}
