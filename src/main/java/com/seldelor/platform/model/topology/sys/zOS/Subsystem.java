package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.Version;
import com.seldelor.platform.model.topology.process.itil.ConfigurationItem;
import com.seldelor.platform.model.topology.sys.CIMSystem;

/**
 * Subsystem is an infrastructure or application that runs independently of the
 * operating system and has its own storage(MVS) or its own processor, memory,
 * and file storage (Linux).
 */

public interface Subsystem extends CIMSystem, Version, ConfigurationItem 
{
    /**
     * The get methods declare AttributeNotSetException; test the matching has method first, as for
     * every attribute below.
     */
    public AddressSpace[]	getAddressSpaces() throws AttributeNotSetException;
    public void		setAddressSpaces(AddressSpace[] value);

    public boolean	hasAddressSpaces();

    /**
     * The host is typed as ZOS, so a subsystem can only be attached to a z/OS image.
     */
    public ZOS	getHost() throws AttributeNotSetException;
    public void		setHost(ZOS value);

    public boolean	hasHost();

    public String	getSubsystemName() throws AttributeNotSetException;
    public void		setSubsystemName(String value);

    public boolean	hasSubsystemName();

    public String	getCommandPrefixName() throws AttributeNotSetException;
    public void		setCommandPrefixName(String value);

    public boolean	hasCommandPrefixName();

    /**
     * Held as a plain String, separate from the AddressSpace objects set through setAddressSpaces.
     */
    public String	getControllingAddressSpace() throws AttributeNotSetException;
    public void		setControllingAddressSpace(String value);

    public boolean	hasControllingAddressSpace();

}
