/*
 * Serializable holder, with no setter, of the device at the far end of a layer 2 link.
 * L2ConnectivityUtils creates one for each device interface it finds on a shared segment.
 */
package com.seldelor.proxy.util;

import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

/**
 * One layer 2 link from an object to a device; the device is its end.
 */
public class ConnectivityMapping implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ModelObject endModelObject;

    public ConnectivityMapping(ModelObject endModelObject)
    {
        this.endModelObject = endModelObject;
    }

    public ModelObject getEndModelObject()
    {
        return endModelObject;
    }
}
