/*
 * Checks that model objects keep and report what is set, both those built by SysFactory and
 * instances of the Impl classes. The same values must come back from the getters and from
 * getAllAttributes.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.admin.AdminInfoImpl;
import com.seldelor.platform.model.topology.core.SystemSpecificCollectionImpl;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.process.OrganizationImpl;

import junit.framework.TestCase;

/**
 * Topology model objects, made by ModelFactory (through SysFactory) or by hand-written Impl
 * classes, keep and report what is set.
 */
public class SysFactoryL1Test extends TestCase
{
    public void testModelObjectsKeepWhatIsSet() throws Exception
    {
        // A system built from an address gets exactly one interface whose address has that dot
        // notation, and no host system.
        ComputerSystem cs = SysFactory.newComputerSystem("127.0.0.1");
        cs.setName("web01");
        assertEquals("web01", cs.getAllAttributes().get("name"));
        assertFalse(cs.hasHostSystem());
        IpInterface[] ifs = cs.getIpInterfaces();
        assertEquals(1, ifs.length);
        assertEquals("127.0.0.1", ifs[0].getIpAddress().getDotNotation());

        // Each object gets its index as admin state and in its label, so a value left over from
        // another object would fail the check.
        ModelObject[] impls = { new AdminInfoImpl(), new OrganizationImpl(),
                new SystemSpecificCollectionImpl() };
        for (int i = 0; i < impls.length; i++)
        {
            ModelObject mo = impls[i];
            assertFalse(mo.hasLabel());
            mo.setLabel("l" + i);
            mo.setAdminState(i);
            assertTrue(mo.hasLabel());
            assertEquals("l" + i, mo.getLabel());
            assertEquals(i, mo.getAdminState());
            // getAllAttributes reports the label under the key label and the admin state, boxed as
            // an Integer, under adminState.
            assertEquals("l" + i, mo.getAllAttributes().get("label"));
            assertEquals(Integer.valueOf(i), mo.getAllAttributes().get("adminState"));
        }
    }
}
