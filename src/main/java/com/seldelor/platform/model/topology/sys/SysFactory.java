/*
 * Builds a ComputerSystem from a hostname. It gets new model instances from ModelFactory, wraps
 * the IpFactory address in an IpInterface, and attaches that interface to the system.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.ip.IpFactory;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.util.ModelFactory;

public class SysFactory {
    public static ComputerSystem newComputerSystem(String hostname) {
        ComputerSystem cs = (ComputerSystem) ModelFactory.newInstance(ComputerSystem.class);
        IpAddress ip = IpFactory.newAddress(hostname);
        IpInterface ii = (IpInterface) ModelFactory.newInstance(IpInterface.class);
        ii.setIpAddress(ip);

        // The system gets a one-element array, so the hostname's interface is its only interface.
        cs.setIpInterfaces(new IpInterface[]{ii});

        return cs;
    }
}
