/*
 * Builds a small topology through PresentationFixture: a host with one IP interface, an app server
 * on that host, a database server, and a uses Dependency from the app server to the database. Each
 * test points a Topology ViewDefiner at one object and asks the presentation server for a view
 * under a fresh login. The graph view of the app server must reach its host and the database. The
 * tree view of the host must list its interface, then the server that runs on it.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.db.DatabaseServer;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.PresentationFixture;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Graph and tree views of a stored object and the objects related to it, as the stand-in
 * presentation server builds them.
 */
public class TopologyViewsL2Test extends TestCase
{
    private ModelObject host;
    private ModelObject ipInterface;
    private ModelObject server;
    private ModelObject database;
    private ViewDefiner view;

    protected void setUp() throws Exception
    {
        ipInterface = PresentationFixture.put(IpInterface.class, "if1", new Object[0]);
        host = PresentationFixture.put(ComputerSystem.class, "host", new Object[] {"ipInterfaces",
            new IpInterface[] {(IpInterface) ipInterface}});
        server = PresentationFixture.put(AppServer.class, "server", new Object[] {"host", host});
        database = PresentationFixture.put(DatabaseServer.class, "database", new Object[0]);
        PresentationFixture.put(Dependency.class, "uses", new Object[] {"type", "uses", "source", server,
            "target", database});
        view = new ViewDefiner("Topology", 0);
    }

    public void testGraphView() throws Exception
    {
        view.setReferringComponentId(server.getGuid());

        TopologyGraphModel graph = PresentationFixture.getServer().getGraphView(PresentationFixture.login(), view);

        Set nodes = new HashSet();
        while (graph.hasNext())
        {
            nodes.add(((GraphNodeComponent) graph.next()).getGuid());
        }
        Set expected = new HashSet();
        expected.add(server.getGuid());
        expected.add(host.getGuid());
        expected.add(database.getGuid());
        assertEquals(expected, nodes);
        // Links sit in the first link group. The other link, between the server and its host,
        // comes first, so index 1 is the dependency.
        List links = (List) ((Map) graph.getLinkGroups().get(0)).get("groupContents");
        assertEquals(2, links.size());
        GraphLinkComponent uses = (GraphLinkComponent) links.get(1);
        assertEquals(server.getGuid(), uses.getFromNode());
        assertEquals(database.getGuid(), uses.getToNode());
        // A Dependency object becomes a link of type SERVICE_DEPENDENCY_LINK, running from its
        // source to its target.
        assertEquals(TopologyGraphModel.SERVICE_DEPENDENCY_LINK, uses.getLinkType());
    }

    public void testTreeView() throws Exception
    {
        view.setReferringComponentId(host.getGuid());

        TopologyTreeModel tree = PresentationFixture.getServer().getTreeView(PresentationFixture.login(), view);

        TopologyTreeNode root = (TopologyTreeNode) tree.getRoot();
        assertEquals("host", root.toString());
        // The host has two children, in this order: the interface from its ipInterfaces attribute,
        // then the app server whose host attribute refers back to it.
        assertEquals(2, root.getChildCount());
        assertEquals("if1", root.getChildAt(0).toString());
        assertEquals("server", root.getChildAt(1).toString());
    }
}
