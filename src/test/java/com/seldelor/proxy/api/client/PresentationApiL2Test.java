/*
 * Checks that presentation calls made through a DataApi session read the shared store. Host a,
 * linked to one interface, and host b are put straight into the store. Then the details panel,
 * tree and graph views, the image, both forms of compare and the impact lookups are requested for
 * them.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.client.presentation.PresentationApi;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.viewmgr.data.GraphNodeComponent;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.StubServerFixture;

import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * The presentation api through the stand-in api server, which passes the calls to the stand-in
 * presentation server.
 */
public class PresentationApiL2Test extends TestCase
{
    public void testPresentationCalls() throws Exception
    {
        ModelObject ip = ApiServerFixture.newObject(IpInterface.class, new Object[0]);
        ComputerSystem a = (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class,
            new Object[] {"name", "panel-a", "ipInterfaces", new IpInterface[] {(IpInterface) ip}});
        ModelObject b = ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "panel-b"});
        StubServerFixture.getStore().put(ip);
        StubServerFixture.getStore().put(a);
        StubServerFixture.getStore().put(b);

        DataApi api = ApiServerFixture.connect();
        PresentationApi presentation = api.getSession().createPresentationApi();
        try
        {
            // The details panel of host a must have at least one tab.
            assertFalse(presentation.getDetailsPanel(new ObjectRef(a.getGuid(), 0)).getTabs().isEmpty());

            ViewDefiner view = new ViewDefiner("physical", 0);
            view.setReferringComponentId(a.getGuid());
            // The physical view anchored at host a gives a tree whose root has one child, and a
            // graph whose first node is host a itself.
            assertEquals(1, ((TreeNode) presentation.getTreeView(view).getRoot()).getChildCount());
            TopologyGraphModel graph = presentation.getGraphView(view);
            assertTrue(graph.hasNext());
            assertEquals(a.getGuid(), ((GraphNodeComponent) graph.next()).getGuid());
            // The image rendered for the same view must hold some bytes.
            ImageStream image = presentation.getGraphViewImage(view);
            assertTrue(image.getData().length > 0);

            ObjectRef[] right = new ObjectRef[] {new ObjectRef(b.getGuid(), 0)};
            // Comparing a with b gives one result, whether they are passed as references or as
            // objects.
            assertEquals(1, presentation.compare(new ObjectRef(a.getGuid(), 0), right, new CompareOptions()).getResults().length);
            assertEquals(1, presentation.compare(a, new ModelObject[] {b}, new CompareOptions()).getResults().length);

            // Both impact lookups for host a return empty arrays, not null.
            assertEquals(0, presentation.findImpactedBusinessApplications(new Guid[] {a.getGuid()}).length);
            assertEquals(0, presentation.findImpactedBusinessServices(new Guid[] {a.getGuid()}).length);
        }
        finally
        {
            api.release();
        }
    }
}
