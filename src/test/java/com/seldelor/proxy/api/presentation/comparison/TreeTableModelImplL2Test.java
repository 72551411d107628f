/*
 * Checks that comparing stored hosts gives a tree table. Its first column names the rows, and each
 * other column holds one compared object, base first. It also checks that comparing objects of
 * different classes is refused. Each test stores its objects through PresentationFixture and calls
 * compare on the fixture's server with a fresh login session.
 */
package com.seldelor.proxy.api.presentation.comparison;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.PresentationFixture;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.TreeTableModel;

import java.rmi.RemoteException;

import junit.framework.TestCase;

/**
 * Comparison results as tree table rows, as the stand-in presentation server gives them.
 */
public class TreeTableModelImplL2Test extends TestCase
{
    /**
     * Stores a ComputerSystem whose display name is "host " plus the type and whose type attribute
     * is that type, so any two hosts made here differ in both. It returns a reference built from
     * the guid and 0, the number the column names later show as Version:0.
     */
    private ObjectRef newHost(String type) throws Exception
    {
        ModelObject mo = PresentationFixture.put(ComputerSystem.class, "host " + type, new Object[] {"type", type});
        return new ObjectRef(mo.getGuid(), 0);
    }

    public void testRows() throws Exception
    {
        // The first host is the base and the array holds the others, so the column order is
        // Server, Workstation, Router.
        ComparisonResult result = PresentationFixture.getServer().compare(PresentationFixture.login(),
            newHost("Server"), new ObjectRef[] {newHost("Workstation"), newHost("Router")}, new CompareOptions());

        TreeTableModel model = result.getModel();
        // Four columns: the name column at index 0 plus one per compared object, 1 + 3.
        assertEquals(4, model.getColumnCount());
        assertEquals("host Server - Version:0", model.getColumnName(1));
        assertEquals("host Router - Version:0", model.getColumnName(3));
        // the root, then one row per attribute that differs, by name
        assertEquals(3, model.getRowCount());
        assertEquals("Comparison Results", model.getValueAt(0, 0));
        assertEquals("displayName", model.getValueAt(1, 0));
        assertEquals("type", model.getValueAt(2, 0));
        assertEquals("Server", model.getValueAt(2, 1));
        assertEquals("Workstation", model.getValueAt(2, 2));
        assertEquals("Router", model.getValueAt(2, 3));
        // Only the two difference rows hang under the root, so the child count is the row count
        // less the root: 3 - 1 = 2.
        assertEquals(2, model.getChildCount(model.getRoot()));
    }

    public void testDifferentClasses() throws Exception
    {
        ModelObject host = PresentationFixture.put(ComputerSystem.class, "host", new Object[0]);
        ModelObject app = PresentationFixture.put(com.seldelor.platform.model.topology.app.Application.class, "app",
            new Object[0]);
        try
        {
            // Passing ModelObject instances rather than ObjectRef values uses the other compare
            // overload; a host and an application are of different classes.
            PresentationFixture.getServer().compare(PresentationFixture.login(), host, new ModelObject[] {app},
                new CompareOptions());
            fail();
        }
        catch (RemoteException ex)
        {
            // The refusal arrives as a RemoteException whose cause is the comparison's
            // ObjectClassMismatchException, so only the cause tells this failure apart from
            // others.
            assertTrue(ex.getCause() instanceof com.seldelor.comparison.ObjectClassMismatchException);
        }
    }
}
