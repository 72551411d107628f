/*
 * Builds model objects in memory through ModelFactory and compares pairs of them with
 * CompareEngine, checking which attributes produce nested results. Every object gets a fresh guid,
 * a display name and a modification time, so the tests also show that these bookkeeping attributes
 * never count as differences. The deep flag decides whether referenced objects are compared as
 * well, and referenced objects are paired by display name.
 */
package com.seldelor.comparison;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.model.topology.sys.OperatingSystem;
import com.seldelor.platform.util.ModelFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import junit.framework.TestCase;

/**
 * What the attribute comparisons of the compare classes count as a difference.
 */
public class AttributeCompareL1Test extends TestCase
{
    /**
     * The attributes array holds alternating name and value entries; an odd length makes
     * attributes[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static ModelObject newObject(Class cls, String name, Object[] attributes) throws Exception
    {
        Map map = new HashMap();
        // A random UUID with its dashes removed gives the 32 hex digits the Guid takes, so no two
        // objects built here share a guid.
        map.put("guid", new Guid(UUID.randomUUID().toString().replace("-", "")));
        map.put("displayName", name);
        // nanoTime makes the modification times of two objects built one after the other differ.
        map.put("lastModifiedTime", new Long(System.nanoTime()));
        for (int i = 0; i < attributes.length; i += 2)
        {
            map.put(attributes[i], attributes[i + 1]);
        }
        return (ModelObject) ModelFactory.newInstance(cls, map);
    }

    /**
     * The cast holds for a comparison of one object against one object; deep is passed straight on
     * to the engine.
     */
    private static ObjectCompareResults compare(ModelObject a, ModelObject b, boolean deep) throws Exception
    {
        return (ObjectCompareResults) new CompareEngine().compare(a, b, deep);
    }

    public void testGuidAndChangeTimesNotCompared() throws Exception
    {
        // The two objects differ only in guid and modification time, and the result is still
        // empty.
        assertTrue(compare(newObject(ComputerSystem.class, "h", new Object[0]),
            newObject(ComputerSystem.class, "h", new Object[0]), false).isEmpty());
    }

    public void testMissingValueAndBlob() throws Exception
    {
        ObjectCompareResults results = compare(
            newObject(ComputerSystem.class, "h", new Object[] {"type", "Server", "data", new byte[] {1, 2}}),
            newObject(ComputerSystem.class, "h", new Object[] {"data", new byte[] {1, 3}}), false);

        // Two entries: type, which is set only on the left, and the byte array data; the equal
        // display names add none.
        assertEquals(2, results.getNestedResults().size());
        // A value that is missing on one side is reported as null on that side.
        assertNull(((CompareResults) results.getNestedResults().get("type")).getRight());
        BlobCompareResults blob = (BlobCompareResults) results.getNestedResults().get("data");
        assertFalse(blob.isEmpty());
    }

    public void testReferencesOnlyWhenDeep() throws Exception
    {
        ModelObject a = newObject(ComputerSystem.class, "h", new Object[] {"OSInstalled", new OperatingSystem[] {
            (OperatingSystem) newObject(OperatingSystem.class, "os", new Object[] {"OSName", "Linux"})}});
        ModelObject b = newObject(ComputerSystem.class, "h", new Object[] {"OSInstalled", new OperatingSystem[] {
            (OperatingSystem) newObject(OperatingSystem.class, "os", new Object[] {"OSName", "BSD"})}});

        // Without deep the differing OSName of the referenced systems is not seen.
        assertTrue(compare(a, b, false).isEmpty());

        MatchedObjectCompareResults os = (MatchedObjectCompareResults) compare(a, b, true).getNestedResults().get("OSInstalled");
        // Both referenced systems have the display name os, so they are paired into the match
        // results rather than reported as unpaired.
        ObjectCompareResults match = (ObjectCompareResults) os.getNestedResultsMatch()[0];
        assertEquals("BSD", ((CompareResults) match.getNestedResults().get("OSName")).getRight());
    }

    public void testUnpairedReferences() throws Exception
    {
        ModelObject a = newObject(ComputerSystem.class, "h", new Object[] {"ipInterfaces", new IpInterface[] {
            (IpInterface) newObject(IpInterface.class, "if1", new Object[0])}});
        ModelObject b = newObject(ComputerSystem.class, "h", new Object[] {"ipInterfaces", new IpInterface[] {
            (IpInterface) newObject(IpInterface.class, "if2", new Object[0])}});

        MatchedObjectCompareResults interfaces = (MatchedObjectCompareResults) compare(a, b, true)
            .getNestedResults().get("ipInterfaces");

        // The interfaces carry different display names, so none is paired; each lands in the
        // unpaired list of its own side, which reports the display name as its value.
        assertEquals(0, interfaces.getNestedResultsMatch().length);
        assertEquals("if1", interfaces.getNestedResultsLeft()[0].getLeft());
        assertEquals("if2", interfaces.getNestedResultsRight()[0].getRight());
    }
}
