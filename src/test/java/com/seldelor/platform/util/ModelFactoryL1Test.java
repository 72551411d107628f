/*
 * Checks the model objects that ModelFactory.newInstance builds. Attributes throw
 * AttributeNotSetException until set and then show up in getAllAttributes, and a few classes start
 * with preset values. Cloning a graph copies each object once and keeps its cycles.
 * InterfaceIntrospector maps an instance to its model interface and to a collation type string.
 * Every test builds fresh objects, so no state is shared.
 */
package com.seldelor.platform.util;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.net.BindAddress;
import com.seldelor.platform.model.topology.net.CustomBindAddress;
import com.seldelor.platform.model.topology.net.IpAddress;

import junit.framework.TestCase;

/**
 * Model objects made, cloned and introspected by ModelFactory and InterfaceIntrospector.
 */
public class ModelFactoryL1Test extends TestCase
{
    public void testGetterThrowsUntilSet() throws Exception
    {
        // newInstance with only the class leaves every attribute unset, so hasDotNotation is false
        // and the getter throws.
        IpAddress ip = (IpAddress) ModelFactory.newInstance(IpAddress.class);
        assertFalse(ip.hasDotNotation());
        try
        {
            ip.getDotNotation();
            fail("unset attribute read");
        }
        catch (AttributeNotSetException expected)
        {
        }
        ip.setDotNotation("127.0.0.1");
        assertEquals("127.0.0.1", ip.getDotNotation());
        // getAllAttributes keys each value by the attribute name, the getter name without its get
        // prefix.
        assertEquals("127.0.0.1", ip.getAllAttributes().get("dotNotation"));
    }

    public void testSpecialCases() throws Exception
    {
        Relationship rel = (Relationship) ModelFactory.newInstance(Relationship.class);
        // A new Relationship starts with its type set to the interface's full class name, and a
        // new BindAddress starts with path (none); CustomBindAddress, read through BindAddress,
        // starts at port 0.
        assertEquals(Relationship.class.getName(), rel.getType());
        assertEquals("(none)", ((BindAddress) ModelFactory.newInstance(BindAddress.class)).getPath());
        BindAddress custom = (BindAddress) ModelFactory.newInstance(CustomBindAddress.class);
        assertEquals(0, custom.getPortNumber());
    }

    public void testCloneKeepsCycle() throws Exception
    {
        Relationship a = (Relationship) ModelFactory.newInstance(Relationship.class);
        Relationship b = (Relationship) ModelFactory.newInstance(Relationship.class);
        a.setLabel("a");
        b.setLabel("b");
        a.setTarget(b);
        b.setTarget(a);

        // a points at b and b back at a; the clone copies each object once and rewires references
        // to the copies, so copyOfB's target is copy itself rather than a or a third object.
        Relationship copy = (Relationship) ModelFactory.newInstance(a);
        assertNotSame(a, copy);
        assertEquals("a", copy.getLabel());
        Relationship copyOfB = (Relationship) copy.getTarget();
        assertNotSame(b, copyOfB);
        assertEquals("b", copyOfB.getLabel());
        assertSame(copy, copyOfB.getTarget());
    }

    public void testIntrospector()
    {
        IpAddress ip = (IpAddress) ModelFactory.newInstance(IpAddress.class);
        assertEquals(IpAddress.class, InterfaceIntrospector.getModelObjectInterface(ip));
        // The collation type is the interface name without com.seldelor.platform.model., and once
        // an object type is set it is appended after a dot: topology.net.IpAddress becomes
        // topology.net.IpAddress.v4.
        assertEquals("topology.net.IpAddress", InterfaceIntrospector.getCollationType(ip));
        ip.setObjectType("v4");
        assertEquals("topology.net.IpAddress.v4", InterfaceIntrospector.getCollationType(ip));
    }
}
