/*
 * Stores objects through PresentationFixture and compares them with CompareEngine, and once
 * through ComparisonServerFactory by ObjectRef. The tests fix the result shape for each kind of
 * call: one object against one gives ObjectCompareResults keyed by attribute, one against an array
 * gives ManyToManyCompareResults, and referenced objects come back as MatchedObjectCompareResults.
 * Objects of different classes must raise ObjectClassMismatchException.
 */
package com.seldelor.comparison;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.process.Composite;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.PresentationFixture;

import junit.framework.TestCase;

/**
 * Comparisons of stored objects by the compare engine, directly and through the topology service.
 */
public class CompareEngineL2Test extends TestCase
{
    /**
     * Stores a ComputerSystem whose name attribute equals its stored name, so the hosts built here
     * differ only in the attributes chosen by the caller.
     */
    private ModelObject newHost(String name, String type) throws Exception
    {
        return PresentationFixture.put(ComputerSystem.class, name, new Object[] {"name", name, "type", type});
    }

    public void testOneDifference() throws Exception
    {
        ModelObject a = newHost("host", "Server");
        ModelObject b = newHost("host", "Workstation");

        ObjectCompareResults results = (ObjectCompareResults) new CompareEngine().compare(a, b, false);

        // The hosts share their name and differ only in type, so exactly one nested result is
        // expected, a PrimitiveCompareResults holding both values.
        assertEquals(1, results.getNestedResults().size());
        PrimitiveCompareResults type = (PrimitiveCompareResults) results.getNestedResults().get("type");
        assertEquals("Server", type.getLeft());
        assertEquals("Workstation", type.getRight());
        // A third host with the same name and type compares empty, even though it is a separate
        // stored object.
        assertTrue(new CompareEngine().compare(a, newHost("host", "Server"), false).isEmpty());
    }

    public void testOneAgainstMany() throws Exception
    {
        ModelObject a = newHost("host", "Server");

        ManyToManyCompareResults results = (ManyToManyCompareResults) new CompareEngine().compare(a,
            new ModelObject[] {newHost("host", "Server"), newHost("other", "Server")}, false);

        // There is one right result per array element, in array order: the first host equals the
        // left one and is empty, the second differs in name.
        CompareResults[] right = results.getNestedResultsRight();
        assertEquals(2, right.length);
        assertTrue(right[0].isEmpty());
        assertEquals("other", ((PrimitiveCompareResults) ((ObjectCompareResults) right[1]).getNestedResults().get("name")).getRight());
    }

    public void testApplications() throws Exception
    {
        ModelObject s1 = PresentationFixture.put(AppServer.class, "server", new Object[] {"port", new Integer(80)});
        ModelObject s2 = PresentationFixture.put(AppServer.class, "server", new Object[] {"port", new Integer(8080)});
        // The two applications differ only in the port of the server inside the web group: 80 on
        // the left and 8080 on the right.
        Application a1 = (Application) PresentationFixture.put(Application.class, "shop", new Object[] {"groups",
            new FunctionalGroup[] {(FunctionalGroup) PresentationFixture.put(FunctionalGroup.class, "web",
                new Object[] {"groupName", "web", "members", new ModelObject[] {s1}})}});
        Application a2 = (Application) PresentationFixture.put(Application.class, "shop", new Object[] {"groups",
            new FunctionalGroup[] {(FunctionalGroup) PresentationFixture.put(FunctionalGroup.class, "web",
                new Object[] {"groupName", "web", "members", new ModelObject[] {s2}})}});

        ObjectCompareResults results = (ObjectCompareResults) new CompareEngine().compareApps(a1, a2, false);

        MatchedObjectCompareResults groups = (MatchedObjectCompareResults) results.getNestedResults().get("groups");
        // The groups are paired by their equal groupName, so exactly one match is expected.
        assertEquals(1, groups.getNestedResultsMatch().length);
        ObjectCompareResults web = (ObjectCompareResults) groups.getNestedResultsMatch()[0];
        // The group's members are reported under the key components, as a many-to-many result.
        ManyToManyCompareResults components = (ManyToManyCompareResults) web.getNestedResults().get("components");
        ObjectCompareResults servers = (ObjectCompareResults) components.getNestedResultsRight()[0];
        assertEquals(new Integer(8080), ((CompareResults) servers.getNestedResults().get("port")).getRight());
    }

    public void testCompositesWithoutRoot() throws Exception
    {
        ModelObject c1 = PresentationFixture.put(Composite.class, "pool", new Object[] {"members",
            new ModelObject[] {newHost("member", "Server")}});
        ModelObject c2 = PresentationFixture.put(Composite.class, "pool", new Object[] {"members",
            new ModelObject[] {newHost("member", "Workstation")}});

        ObjectCompareResults results = (ObjectCompareResults) new CompareEngine().compare(c1, c2, false);

        // Neither composite sets a root, so root compares empty while members differs through the
        // host types.
        assertTrue(((CompareResults) results.getNestedResults().get("root")).isEmpty());
        assertFalse(((CompareResults) results.getNestedResults().get("members")).isEmpty());
    }

    public void testDifferentClasses() throws Exception
    {
        try
        {
            // fail is reached only if compare returns, so the test passes only through the catch
            // below.
            new CompareEngine().compare(newHost("host", "Server"),
                PresentationFixture.put(Application.class, "host", new Object[0]), false);
            fail();
        }
        catch (ObjectClassMismatchException ex)
        {
            // expected
        }
    }

    public void testThroughTopologyService() throws Exception
    {
        // The refs carry only the guid and 0, so the comparison server must load the stored
        // objects itself.
        ObjectRef a = new ObjectRef(newHost("host", "Server").getGuid(), 0);
        ObjectRef b = new ObjectRef(newHost("host", "Workstation").getGuid(), 0);

        ObjectCompareResults results = (ObjectCompareResults) ComparisonServerFactory.getComparisonServer()
            .compare(a, b, new CompareOptions());

        assertEquals(1, results.getNestedResults().size());
        assertEquals("Workstation", ((CompareResults) results.getNestedResults().get("type")).getRight());
        // The results carry the ObjectRef that was passed in as the left object.
        assertEquals(a, results.getLeftObj());
    }
}
