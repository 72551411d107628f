/*
 * Builds ObjectClass metadata by hand, gets a NamingUtility for it from NamingUtilityFactory and
 * checks the name-based guids it computes, comparing them with MigrationNamingUtility and with
 * guids made directly by GuidFactory. The expected name strings show the format: the short class
 * name, a slash and attribute=value pairs joined by plus, with a comma between a parent's name and
 * its child's. Referenced objects are named through their own rules, or by their guid when the
 * reference is a bare ModelObject. Each factory call here passes its own name string alongside the
 * metadata.
 */
package com.seldelor.platform.model.util;

import com.seldelor.platform.ip.IpFactory;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFactory;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ModelObjectImpl;
import com.seldelor.platform.model.topology.meta.NamingRule;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.net.L2Interface;
import com.seldelor.platform.model.topology.sys.CIMSystem;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.model.topology.sys.SysFactory;
import com.seldelor.platform.util.ModelFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Name-based guids computed from ObjectClass naming rules by the external, migration and internal
 * naming utilities.
 */
public class NamingUtilityExternalL1Test extends TestCase
{
    static ObjectAttribute attr(String name, Class type)
    {
        // The attribute's type is kept as the class name string.
        ObjectAttribute a = (ObjectAttribute) ModelFactory.newInstance(ObjectAttribute.class);
        a.setName(name);
        a.setType(type.getName());
        return a;
    }

    /** Metadata for class c, with base class base (may be null) and one rule per array. */
    static ObjectClass cls(Class c, Class base, ObjectAttribute[][] rules)
    {
        // The ObjectClass is named by the fully qualified class name; naming rules are set only
        // when there is at least one, so NO_RULES leaves them unset instead of setting an empty
        // array.
        ObjectClass oc = (ObjectClass) ModelFactory.newInstance(ObjectClass.class);
        oc.setName(c.getName());
        if (base != null)
            oc.setBaseClass(base.getName());
        if (rules.length > 0)
        {
            NamingRule[] nr = new NamingRule[rules.length];
            for (int i = 0; i < rules.length; i++)
            {
                nr[i] = (NamingRule) ModelFactory.newInstance(NamingRule.class);
                nr[i].setNameAttributes(rules[i]);
            }
            oc.setNamingRules(nr);
        }
        return oc;
    }

    static ObjectAttribute[][] rule(ObjectAttribute a)
    {
        // One rule holding one attribute.
        return new ObjectAttribute[][] { { a } };
    }

    static final ObjectAttribute[][] NO_RULES = {};

    /** IpAddress is named by dotNotation, IpInterface by its ipAddress reference. */
    static List meta()
    {
        // An address is named by its dot notation, an interface by the address it refers to, and a
        // system by its name.
        return Arrays.asList(new Object[] {
                cls(IpAddress.class, null, rule(attr("dotNotation", String.class))),
                cls(IpInterface.class, null, rule(attr("ipAddress", IpAddress.class))),
                cls(ComputerSystem.class, null, rule(attr("name", String.class))) });
    }

    /** The guid list reported for mo. */
    static List guids(List results, Object mo)
    {
        // Matching is by identity, because two objects with equal attributes must still be told
        // apart.
        for (Iterator it = results.iterator(); it.hasNext();)
        {
            GuidResult r = (GuidResult) it.next();
            if (r.object == mo)
                return r.guidList;
        }
        fail("no result for " + mo);
        return null;
    }

    static Guid nameGuid(String name) throws Exception
    {
        // The name is prefixed with the namespace and three slashes before it is turned into a
        // guid, so a test builds its expected guid from the name part alone, such as
        // CIMSystem/name=web01.
        return new GuidFactory(NamingUtilityExternal.NAMESPACE_GUID).createGuid(NamingUtilityExternal.NAMESPACE + "///" + name);
    }

    public void testEqualNamingAttributesGiveEqualGuids() throws Exception
    {
        NamingUtility nu = NamingUtilityFactory.getNamingUtility(meta(), "L1-equal");
        ComputerSystem a = SysFactory.newComputerSystem("127.0.0.1");
        ComputerSystem b = SysFactory.newComputerSystem("127.0.0.1");
        ComputerSystem c = SysFactory.newComputerSystem("127.0.0.2");
        IpInterface ia = a.getIpInterfaces()[0];
        IpInterface ic = c.getIpInterfaces()[0];
        // computeGuidResults fills this map: each computed guid maps to a list of the objects it
        // was derived from.
        HashMap deps = new HashMap();

        // the interfaces are reached from the system and named through their address
        List ga = guids(nu.computeGuidResults(a, deps), ia);
        assertEquals(1, ga.size());
        // The interface's guid lists its address, the object whose dot notation the name came
        // from.
        assertTrue(((List) deps.get(ga.get(0))).contains(ia.getIpAddress()));
        // A second system built from the same address yields the same guids, and a system with
        // another address yields different ones.
        assertEquals(ga, guids(nu.computeGuidResults(b, new HashMap()), b.getIpInterfaces()[0]));
        List gc = guids(nu.computeGuidResults(c, new HashMap()), ic);
        assertFalse(ga.equals(gc));

        // objects that carry a guid get the same guids from the migration utility
        ia.setGuid(new Guid("00000000000000000000000000000001"));
        ia.getIpAddress().setGuid(new Guid("00000000000000000000000000000002"));
        ic.setGuid(new Guid("00000000000000000000000000000003"));
        ic.getIpAddress().setGuid(new Guid("00000000000000000000000000000004"));
        MigrationNamingUtility mu = new MigrationNamingUtility(meta());
        assertEquals(ga, mu.computeGuids(ia).get(ia));
        assertEquals(gc, mu.computeGuids(ic).get(ic));
    }

    public void testInternalResolvesReferenceThroughDataSource() throws Exception
    {
        final Guid ipGuid = new Guid("0000000000000000000000000000000a");
        final IpAddress ip = IpFactory.newAddress("127.0.0.1");
        // Only ipGuid resolves, to an address built from the same dot notation as the one held
        // directly below; every other guid resolves to null.
        NamingUtilityDataSource ds = new NamingUtilityDataSource()
        {
            public ModelObject getObjectByGuid(Guid guid)
            {
                return ipGuid.equals(guid) ? ip : null;
            }

            public Guid getMasterGuid(List classList)
            {
                return null;
            }
        };
        // The internal form takes the data source, through which references held as guids are
        // resolved.
        NamingUtility nu = NamingUtilityFactory.getNamingUtility(meta(), "L1-internal", true, ds);
        IpInterface byObject = (IpInterface) ModelFactory.newInstance(IpInterface.class);
        byObject.setIpAddress(IpFactory.newAddress("127.0.0.1"));
        Map held = new HashMap();
        held.put("ipAddress", ipGuid);
        // This interface holds its address as a Guid, which the data source resolves, so it must
        // be named like the one holding the address itself.
        IpInterface byGuid = (IpInterface) ModelFactory.newInstance(IpInterface.class, held);
        Map dangling = new HashMap();
        dangling.put("ipAddress", new Guid("0000000000000000000000000000000b"));
        IpInterface unresolved = (IpInterface) ModelFactory.newInstance(IpInterface.class, dangling);

        List expected = guids(nu.computeGuidResults(byObject, new HashMap()), byObject);
        assertEquals(1, expected.size());
        assertEquals(expected, guids(nu.computeGuidResults(byGuid, new HashMap()), byGuid));
        // The dangling guid resolves to null, so no guid is computed.
        assertEquals(0, guids(nu.computeGuidResults(unresolved, new HashMap()), unresolved).size());
    }

    public void testBaseClassRuleNamesSubclass() throws Exception
    {
        // ComputerSystem has no rules of its own, so the rule of its base class CIMSystem names
        // it.
        List meta = Arrays.asList(new Object[] {
                cls(ComputerSystem.class, CIMSystem.class, NO_RULES),
                cls(CIMSystem.class, null, rule(attr("name", String.class))) });
        NamingUtility nu = NamingUtilityFactory.getNamingUtility(meta, "L1-base");
        ComputerSystem cs = (ComputerSystem) ModelFactory.newInstance(ComputerSystem.class);
        cs.setName("web01");

        // The name string uses the base class, CIMSystem, as the class that holds the rule.
        assertEquals(Collections.singletonList(nameGuid("CIMSystem/name=web01")),
                guids(nu.computeGuidResults(cs, new HashMap()), cs));
    }

    public void testMissingNamingAttributeGivesNoGuid() throws Exception
    {
        NamingUtility nu = NamingUtilityFactory.getNamingUtility(meta(), "L1-missing");
        IpInterface ifc = (IpInterface) ModelFactory.newInstance(IpInterface.class);
        // The address has no dot notation, so the interface's naming attribute has no value and no
        // guid results.
        ifc.setIpAddress((IpAddress) ModelFactory.newInstance(IpAddress.class));
        assertEquals(0, guids(nu.computeGuidResults(ifc, new HashMap()), ifc).size());

        // for migration a referenced object without a guid gives no names
        ifc.getIpAddress().setDotNotation("127.0.0.1");
        // The address now has a dot notation but no guid, and the migration utility still gives an
        // empty list.
        ifc.setGuid(new Guid("00000000000000000000000000000001"));
        assertEquals(0, ((List) new MigrationNamingUtility(meta()).computeGuids(ifc).get(ifc)).size());
    }

    /** A parent that is a bare ModelObject is named by its guid. */
    public void testParentKnownByGuidOnly() throws Exception
    {
        // One rule with two attributes: parent and name, whose values are joined by plus in the
        // order of the rule.
        List meta = Arrays.asList(new Object[] { cls(L2Interface.class, null, new ObjectAttribute[][] {
                { attr("parent", ComputerSystem.class), attr("name", String.class) } }) });
        // The parent is a bare ModelObjectImpl with no naming rule, so its guid stands for it in
        // the name.
        ModelObjectImpl host = new ModelObjectImpl();
        host.setGuid(new Guid("0000000000000000000000000000000c"));
        Map attributes = new HashMap();
        attributes.put("parent", host);
        attributes.put("name", "eth0");
        L2Interface port = (L2Interface) ModelFactory.newInstance(L2Interface.class, attributes);
        port.setGuid(new Guid("0000000000000000000000000000000d"));

        List expected = Collections.singletonList(nameGuid("L2Interface/parent=" + host.getGuid() + "+name=eth0"));
        assertEquals(expected, guids(NamingUtilityFactory.getNamingUtility(meta, "L1-bare-parent")
                .computeGuidResults(port, new HashMap()), port));
        // The migration utility gives the same list, since both objects carry guids.
        assertEquals(expected, new MigrationNamingUtility(meta).computeGuids(port).get(port));
    }

    /** A subclass's definition of an attribute wins over the base class's one. */
    public void testSubclassContainmentGivesParent() throws Exception
    {
        ObjectAttribute contained = attr("ipInterfaces", IpInterface.class);
        // Only the subclass marks ipInterfaces as contained; the base class declares the same
        // attribute without it.
        contained.setContained(true);
        ObjectClass sub = cls(ComputerSystem.class, CIMSystem.class, rule(attr("name", String.class)));
        sub.setObjectAttributes(new ObjectAttribute[] { contained });
        ObjectClass base = cls(CIMSystem.class, null, NO_RULES);
        base.setObjectAttributes(new ObjectAttribute[] { attr("ipInterfaces", IpInterface.class) });
        List meta = Arrays.asList(new Object[] { sub, base,
                cls(IpInterface.class, null, rule(attr("parent", ComputerSystem.class))),
                cls(IpAddress.class, null, NO_RULES) });
        NamingUtility nu = NamingUtilityFactory.getNamingUtility(meta, "L1-contained");
        ComputerSystem cs = SysFactory.newComputerSystem("127.0.0.1");
        cs.setName("web01");

        // The interface's name is its parent's name, a comma and its own class with an empty
        // attribute part, which shows that the system was taken as its parent through the
        // contained attribute.
        assertEquals(Collections.singletonList(nameGuid("ComputerSystem/name=web01,IpInterface/")),
                guids(nu.computeGuidResults(cs, new HashMap()), cs.getIpInterfaces()[0]));
    }
}
