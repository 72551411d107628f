/*
 * Describes a sysplex as a system with a name, an owning organizational entity, a member
 * collection and an array of groups. Each attribute follows the same get/set/has trio, where the
 * getter declares AttributeNotSetException, so callers can test with the has method before calling
 * get.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.SystemSpecificCollection;
import com.seldelor.platform.model.topology.process.OrganizationalEntity;
import com.seldelor.platform.model.topology.sys.CIMSystem;

/**
 * A collection of computer systems(elements) that are coordinated using a
 * broad base of software placed over each element.
 */

public interface Sysplex extends CIMSystem
{
    public String		getName() throws AttributeNotSetException;
    public void			setName(String value);

    public boolean		hasName();

    public OrganizationalEntity	getOwner() throws AttributeNotSetException;
    public void			setOwner(OrganizationalEntity value);

    public boolean		hasOwner();

    public SystemSpecificCollection	getMembers() throws AttributeNotSetException;
    public void				setMembers(SystemSpecificCollection value);

    public boolean				hasMembers();

    /**
     * Each SysplexGroup holds its own parent reference back to a Sysplex, and nothing here ties
     * that link to this array.
     */
    public SysplexGroup[]	getGroups() throws AttributeNotSetException;
    public void			setGroups(SysplexGroup[] value);

    public boolean		hasGroups();

}
