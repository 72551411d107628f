package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * An organizational entity representing a person.
 */
public interface Person extends OrganizationalEntity
{
    /**
     * The first name of the person represented by the object.
     */
    public String getFirstName() throws AttributeNotSetException;
    public void setFirstName(String firstName);
    /**
     * First and last name are independent attributes with their own has-checks, so one may be
     * present without the other.
     */
    public boolean hasFirstName();

    /**
     * The last name of the person represented by the object.
     */
    public String getLastName() throws AttributeNotSetException;
    public void setLastName(String lastName);
    public boolean hasLastName();
}
