/*
 * Declares an organization's common name and member entities as get/set/has triples. Organization
 * is itself an OrganizationalEntity, so one organization can be set as a member of another.
 */
package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * An organization: an organizational entity with a common name and member entities.
 * OrganizationImpl implements exactly the members declared here.
 */
public interface Organization extends OrganizationalEntity {
    /**
     * The common name of the organization.
     */
    public String getCommonName() throws AttributeNotSetException;
    public void setCommonName(String commonName);
    public boolean hasCommonName();

    /**
     * The entities that belong to the organization.
     */
    public OrganizationalEntity[] getMembers() throws AttributeNotSetException;
    public void setMembers(OrganizationalEntity[] members);
    public boolean hasMembers();
}
