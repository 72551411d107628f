/*
 * Walks the topology from a host: its l2Interfaces, each interface's segment, that segment's
 * l2Interfaces, then each of those interfaces' parent device. It collects one ConnectivityMapping
 * for every device other than the host. Attributes are read by name from getAllAttributes and
 * indexed through reflective Array access, so any array type works. Errors are logged, and the
 * mappings collected up to that point are returned.
 */
package com.seldelor.proxy.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.topomgr.TopologyManager;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Layer 2 connectivity read from the topology: a system's l2Interfaces, each on a segment, whose
 * l2Interfaces belong to (parent) the devices linked to it.
 */
public class L2ConnectivityUtils
{
    private static final Logger logger = LogFactory.getLogger(L2ConnectivityUtils.class);

    /**
     * One mapping for each interface of another device on a segment of one of the host's
     * interfaces. A host that cannot be read gives no mappings.
     */
    public static Collection getIPDeviceL2Mappings(TopologyManager topologyManager, Guid host)
    {
        List mappings = new ArrayList(4);
        try
        {
            ModelObject system = topologyManager.getObjectByGuid(host);
            // The attribute is known only as Object, hence java.lang.reflect.Array; a non-array
            // value makes getLength throw, and the catch logs it.
            Object interfaces = system.getAllAttributes().get("l2Interfaces");
            // A missing attribute gives null, so the loop does not run and the host yields no
            // mappings.
            for (int i = 0; interfaces != null && i < Array.getLength(interfaces); i++)
            {
                ModelObject l2Interface = (ModelObject) Array.get(interfaces, i);
                ModelObject segment = (ModelObject) l2Interface.getAllAttributes().get("segment");
                // An interface with no segment is skipped, and the walk goes on with the next
                // interface.
                if (segment == null)
                {
                    continue;
                }
                Object segmentInterfaces = segment.getAllAttributes().get("l2Interfaces");
                for (int j = 0; segmentInterfaces != null && j < Array.getLength(segmentInterfaces); j++)
                {
                    ModelObject other = (ModelObject) Array.get(segmentInterfaces, j);
                    ModelObject device = (ModelObject) other.getAllAttributes().get("parent");
                    // Comparing guids drops the host's own interfaces on the segment. There is one
                    // entry per matching interface, so a device reached twice appears twice.
                    if (device != null && !host.equals(device.getGuid()))
                    {
                        mappings.add(new ConnectivityMapping(device));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The list built up to the failure is returned, so the caller always gets a
            // collection, never null.
            logger.error(e.toString(), e);
        }
        return mappings;
    }
}
