/*
 * Adds an optional host-system link to ComputerSystem, with a has check to use before a getter
 * that may throw AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.AttributeNotSetException;

public interface VirtualComputerSystem extends ComputerSystem {
    ComputerSystem getHostSystem() throws AttributeNotSetException;

    void setHostSystem(ComputerSystem hostSystem);

    boolean hasHostSystem();
}
