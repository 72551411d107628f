package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.process.OrganizationalEntity;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.model.topology.sys.OperatingSystem;

/**
 * A ZOS is a S390 mainframe enterprise operating system implemented in a
 * many-to-many relationship with systems(partitions). The systems running under
 * the control of ZVM that are running ZOS will run Linux unless they are
 * Linux only running on zSeries hardware.
 */

public interface ZOS extends OperatingSystem, SysplexNode
{
    /**
     * Every attribute here is a get, set and has triple; get declares AttributeNotSetException, so
     * test has first.
     */
    public String		getIPLParmDataset() throws AttributeNotSetException;
    public void			setIPLParmDataset(String value);

    public boolean		hasIPLParmDataset();

    /**
     * Held as a long.
     */
    public long			getIPLTime() throws AttributeNotSetException;
    public void			setIPLTime(long value);

    public boolean		hasIPLTime();

    public String		getJESNode() throws AttributeNotSetException;
    public void			setJESNode(String value);

    public boolean		hasJESNode();

    public String		getNetidSSCP() throws AttributeNotSetException;
    public void			setNetidSSCP(String value);

    public boolean		hasNetidSSCP();

    public String		getSMFID() throws AttributeNotSetException;
    public void			setSMFID(String value);

    public boolean		hasSMFID();

    public String		getPrimaryJES() throws AttributeNotSetException;
    public void			setPrimaryJES(String value);

    public boolean		hasPrimaryJES();

    public String		getSysResVolume() throws AttributeNotSetException;
    public void			setSysResVolume(String value);

    public boolean		hasSysResVolume();

    /**
     * The float alone carries no unit; read it together with the int code from
     * getProcessCapacityUnits.
     */
    public float		getProcessingCapacity() throws AttributeNotSetException;
    public void			setProcessingCapacity(float value);

    public boolean		hasProcessingCapacity();

    public int			getProcessCapacityUnits() throws AttributeNotSetException;
    public void			setProcessCapacityUnits(int value);

    public boolean		hasProcessCapacityUnits();

    /**
     * This owner belongs to the z/OS image and is set separately from any owner on its Sysplex.
     */
    public OrganizationalEntity	getOwner() throws AttributeNotSetException;
    public void			setOwner(OrganizationalEntity value);

    public boolean		hasOwner();

    /**
     * The system the z/OS image runs on.
     */
    public ComputerSystem	getParent() throws AttributeNotSetException;
    public void			setParent(ComputerSystem value);

    public boolean		hasParent();
}
