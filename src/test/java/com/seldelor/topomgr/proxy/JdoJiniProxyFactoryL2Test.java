/*
 * Checks that getObjectsByGuids with its last argument true gives lazy objects: JDK dynamic
 * proxies whose handler is a JdoJiniProxyFactory. The display name is available at once. The name
 * attribute is absent from the local attribute cache until getName is first called, and the
 * fetched value then stays in the cache.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.stubs.StubServerFixture;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * Lazy objects from the stand-in topology service: JdoJiniProxyFactory proxies that fetch their
 * attributes from the service on first use.
 */
public class JdoJiniProxyFactoryL2Test extends TestCase
{
    public void testAttributesFetchedOnFirstUse() throws Exception
    {
        ComputerSystem host = (ComputerSystem) StubServerFixture.newObject(ComputerSystem.class, "host d");
        host.setName("hostd.example");
        StubServerFixture.getStore().put(host);
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        TopologyManager tm = TopologyManagerFactory.getTopologyManager(
            um.login("_topomgr", Props.getInternalPassword()).getSession());

        ComputerSystem lazy = (ComputerSystem) tm.getObjectsByGuids(new Guid[] {host.getGuid()}, true)[0];
        // Proxy.getInvocationHandler throws IllegalArgumentException for an object that is not a
        // dynamic proxy, so this line also checks that lazy is one.
        assertTrue(Proxy.getInvocationHandler(lazy) instanceof JdoJiniProxyFactory);
        assertEquals("host d", lazy.getDisplayName());
        assertFalse(((ILocal) lazy).getAllAttributesInCache().containsKey("name"));
        assertEquals("hostd.example", lazy.getName());
        assertEquals("hostd.example", ((ILocal) lazy).getAllAttributesInCache().get("name"));
    }
}
