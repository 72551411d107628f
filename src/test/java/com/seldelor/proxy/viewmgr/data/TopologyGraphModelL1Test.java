/*
 * Tests TopologyGraphModel as an iterator over the nodes of its node groups, where each group is a
 * map whose groupContents list holds GraphNodeComponents. It also tests ViewDescriptor equality.
 * Removing a node through the iterator takes it out of its group's list and drops the links that
 * touch it from the link groups.
 */
package com.seldelor.proxy.viewmgr.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.seldelor.platform.model.Guid;

import junit.framework.TestCase;

public class TopologyGraphModelL1Test extends TestCase
{
    /**
     * Builds the map layout a group has: a name under groupName and the member list under
     * groupContents, which may be null.
     */
    static Map group(List contents)
    {
        Map group = new HashMap();
        group.put("groupName", "g");
        group.put("groupContents", contents);
        return group;
    }

    public void testIterateAndRemove() throws Exception
    {
        Guid a = new Guid("0000000000000000000000000000000a");
        Guid b = new Guid("0000000000000000000000000000000b");
        Guid c = new Guid("0000000000000000000000000000000c");
        List first = new ArrayList();
        first.add(new GraphNodeComponent(a));
        List second = new ArrayList();
        second.add(new GraphNodeComponent(b));
        second.add(new GraphNodeComponent(c));
        List links = new ArrayList();
        links.add(new GraphLinkComponent(a, b, TopologyGraphModel.HOST_DEPENDENCY_LINK));
        links.add(new GraphLinkComponent(b, c, TopologyGraphModel.HOST_DEPENDENCY_LINK));
        List nodeGroups = new ArrayList();
        nodeGroups.add(group(first));
        // The empty middle group checks that iteration steps over a group with no members to reach
        // the third group.
        nodeGroups.add(group(new ArrayList()));
        nodeGroups.add(group(second));
        List linkGroups = new ArrayList();
        linkGroups.add(group(links));
        TopologyGraphModel model = new TopologyGraphModel(nodeGroups, linkGroups);

        List seen = new ArrayList();
        while (model.hasNext())
        {
            GraphNodeComponent node = (GraphNodeComponent) model.next();
            seen.add(node.getGuid());
            if (node.getGuid().equals(a))
            {
                model.remove();
            }
        }
        // All three nodes are still seen although a was removed. Removing a empties first and
        // leaves only the b to c link, because the a to b link touches a.
        assertEquals(3, seen.size());
        assertTrue(first.isEmpty());
        assertEquals(1, links.size());
        assertEquals(c, ((GraphLinkComponent) links.get(0)).getToNode());

        // a first group without contents is skipped like an empty one
        nodeGroups.set(0, group(null));
        model.setNodeGroups(nodeGroups);
        assertTrue(model.hasNext());
        assertEquals(b, ((GraphNodeComponent) model.next()).getGuid());
    }

    public void testViewDescriptorSelfTest()
    {
        ViewDescriptor.main(new String[0]);
        assertEquals(new ViewDescriptor("one", 0L), new ViewDescriptor("one", 0L));
        assertFalse(new ViewDescriptor("one", 0L).equals(new ViewDescriptor("one", 1L)));
    }
}
