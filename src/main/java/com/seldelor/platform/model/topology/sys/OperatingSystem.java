/*
 * Declares an operating system instance as a logical element that also carries the Version
 * attributes. It adds three get/set/has triples of its own: the instance name, the product name in
 * OSName, and an array of configuration contents.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalContent;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.core.Version;

/**
 * An operating system instance running on a computer system. The version attributes come from
 * Version.
 */
public interface OperatingSystem extends LogicalElement, Version {
    /**
     * The name of this operating system instance.
     */
    public String getName() throws AttributeNotSetException;
    /**
     * This is the instance's own name, separate from the product name held in OSName.
     */
    public void setName(String name);
    public boolean hasName();

    /**
     * The product name of the operating system. The property name is OSName, with both leading
     * capitals kept.
     */
    public String getOSName() throws AttributeNotSetException;
    public void setOSName(String value);
    public boolean hasOSName();

    /**
     * The configuration files and directories of the operating system.
     */
    public LogicalContent[] getConfigContents() throws AttributeNotSetException;
    public void setConfigContents(LogicalContent[] configContents);
    public boolean hasConfigContents();
}
