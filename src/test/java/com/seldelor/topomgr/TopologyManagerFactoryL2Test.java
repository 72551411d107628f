/*
 * Exercises TopologyManager proxies from TopologyManagerFactory against the store of
 * StubServerFixture, under a _topomgr session made in setUp. The tests fill the store directly,
 * then read it through a proxy: find with a filter text, lookups by guid and by template, admin
 * info for an object, and the manager the factory gives without a session. Other tests check the
 * exceptions for an unknown guid, a filter that cannot be parsed, a session never issued and a
 * failed internal login. The last tests check how beginTransaction, commitTransaction and
 * abortTransaction bound what another manager sees.
 */
package com.seldelor.topomgr;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.platform.model.topology.admin.AdminInfoImpl;
import com.seldelor.platform.model.topology.admin.SiteInfo;
import com.seldelor.platform.model.topology.net.Vlan;
import com.seldelor.platform.model.topology.net.VlanInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.stubs.ModelStore;
import com.seldelor.stubs.StubServerFixture;
import com.seldelor.topomgr.proxy.UserManagerProxyFactory;

import java.util.Collection;

import junit.framework.TestCase;

/**
 * TopologyManager proxies from TopologyManagerFactory, reading and running transactions against
 * the stand-in topology service.
 */
public class TopologyManagerFactoryL2Test extends TestCase
{
    private ModelStore store;
    private SessionContext session;

    protected void setUp() throws Exception
    {
        store = StubServerFixture.getStore();
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        session = um.login("_topomgr", Props.getInternalPassword()).getSession();
    }

    public void testReadsStoredObjects() throws Exception
    {
        Vlan vlan = (Vlan) StubServerFixture.newObject(Vlan.class, "vlan 10");
        VlanInterface port = (VlanInterface) StubServerFixture.newObject(VlanInterface.class, "port 1");
        // The find filter below matches on vlan_.id_, the guid of the vlan this port refers to.
        port.setVlan(vlan);
        ComputerSystem host = (ComputerSystem) StubServerFixture.newObject(ComputerSystem.class, "host a");
        SiteInfo site = (SiteInfo) StubServerFixture.newObject(SiteInfo.class, "site");
        // The guid in the name makes it unique in the shared store, so the template lookup below
        // can match only this site.
        site.setName("site " + site.getGuid());
        AdminInfo admin = new AdminInfoImpl();
        admin.setGuid(StubServerFixture.newGuid());
        // The AdminInfo is tied to the host through objGuid, which getAdminInfo looks up by.
        admin.setObjGuid(host.getGuid());
        admin.setAdminContact("ops");
        store.put(vlan);
        store.put(port);
        store.put(host);
        store.put(site);
        store.put(admin);

        TopologyManager tm = TopologyManagerFactory.getTopologyManager(session);
        Collection ports = tm.find(VlanInterface.class, "vlan_.id_==\"" + vlan.getGuid() + "\"", null, false);
        assertEquals(1, ports.size());
        assertEquals(port.getGuid(), ((ModelObject) ports.iterator().next()).getGuid());
        assertTrue(containsGuid(tm.getAllObjects(ComputerSystem.class, true, false), host.getGuid()));
        assertEquals("host a", tm.getObjectByGuid(host.getGuid()).getDisplayName());
        ModelObject[] objs = tm.getObjectsByGuids(new Guid[] {host.getGuid(), vlan.getGuid()}, false);
        // getObjectsByGuids keeps the order of the guids asked for, so the vlan comes second.
        assertEquals(vlan.getGuid(), objs[1].getGuid());
        assertEquals("ops", tm.getAdminInfo(host.getGuid()).getAdminContact());

        // A template with only the name set must find the stored object whose name matches.
        SiteInfo template = (SiteInfo) ModelFactory.newInstance(SiteInfo.class);
        template.setName(site.getName());
        assertEquals(site.getGuid(), tm.getObject(template).getGuid());

        // The factory is called without a session here; the failing-login test below shows it
        // gives null when the internal login fails.
        TopologyManager internal = TopologyManagerFactory.getTopologyManager();
        assertEquals("host a", internal.getObjectByGuid(host.getGuid()).getDisplayName());
    }

    public void testUnknownGuidRaisesObjectNotExists() throws Exception
    {
        try
        {
            TopologyManagerFactory.getTopologyManager(session).getObjectByGuid(StubServerFixture.newGuid());
            fail("unknown guid found");
        }
        catch (ObjectNotExistsException expected)
        {
        }
    }

    public void testUnreadableFilterRaisesInvalidParameter() throws Exception
    {
        try
        {
            TopologyManagerFactory.getTopologyManager(session).find(VlanInterface.class, "vlan_.id_ ~ 1", null, false);
            fail("unreadable filter run");
        }
        catch (InvalidParameterException expected)
        {
        }
    }

    public void testSessionNotIssuedIsRefused() throws Exception
    {
        // Built by hand rather than returned by login, so the security service never issued this
        // session.
        SessionContext forged = new SessionContext();
        forged.setSessionId(-1);
        forged.setUserName("intruder");
        try
        {
            TopologyManagerFactory.getTopologyManager(forged).getAllObjects(ComputerSystem.class, true, false);
            fail("forged session served");
        }
        catch (AuthorizationException expected)
        {
        }
    }

    public void testInternalManagerIsNullWhenLoginFails() throws Exception
    {
        String password = Props.getInternalPassword();
        // Setting this property to a wrong value makes the factory's own login fail. The finally
        // block puts back the right value for later tests.
        System.setProperty("com.seldelor.internalPassword", password + "-wrong");
        try
        {
            assertNull(TopologyManagerFactory.getTopologyManager());
        }
        finally
        {
            System.setProperty("com.seldelor.internalPassword", password);
        }
    }

    public void testTransactionKeepsOrDropsItsChanges() throws Exception
    {
        TopologyManager tm = TopologyManagerFactory.getTopologyManager(session);
        TopologyManager other = TopologyManagerFactory.getTopologyManager(session);
        // With auto-commit off, beginTransaction opens a real transaction with a non-zero id. With
        // auto-commit on, it returns 0, as testAutoCommitOpensNoTransaction shows.
        tm.setAutoCommit(false);
        ComputerSystem host = (ComputerSystem) StubServerFixture.newObject(ComputerSystem.class, "host b");

        long id = tm.beginTransaction();
        assertTrue(id != 0);
        // The put is made within transaction id, so only tm sees the host until commit; other is a
        // second proxy on the same session.
        store.put(host, id);
        assertEquals("host b", tm.getObjectByGuid(host.getGuid()).getDisplayName());
        assertNotFound(other, host.getGuid());
        tm.commitTransaction();
        assertEquals("host b", other.getObjectByGuid(host.getGuid()).getDisplayName());

        id = tm.beginTransaction();
        // Removal inside the second transaction hides the host from tm until the abort brings it
        // back.
        store.remove(host.getGuid(), id);
        assertNotFound(tm, host.getGuid());
        tm.abortTransaction();
        assertEquals("host b", tm.getObjectByGuid(host.getGuid()).getDisplayName());
        try
        {
            // No transaction is open any more, so a second abort must throw TopologyException.
            tm.abortTransaction();
            fail("ended transaction aborted again");
        }
        catch (TopologyException expected)
        {
        }
    }

    public void testAutoCommitOpensNoTransaction() throws Exception
    {
        TopologyManager tm = TopologyManagerFactory.getTopologyManager(session);
        assertEquals(0, tm.beginTransaction());
        // Committing when no transaction was opened must not throw.
        tm.commitTransaction();
    }

    private static void assertNotFound(TopologyManager tm, Guid guid) throws Exception
    {
        try
        {
            tm.getObjectByGuid(guid);
            fail("found " + guid);
        }
        catch (ObjectNotExistsException expected)
        {
        }
    }

    /**
     * Matches by guid rather than by object equality.
     */
    private static boolean containsGuid(Collection objs, Guid guid) throws Exception
    {
        for (java.util.Iterator it = objs.iterator(); it.hasNext();)
        {
            if (guid.equals(((ModelObject) it.next()).getGuid()))
            {
                return true;
            }
        }
        return false;
    }
}
