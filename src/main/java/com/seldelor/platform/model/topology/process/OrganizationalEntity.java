package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.admin.Contact;
import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * A Contact that is also a ManagedElement and takes part in an organizational structure.
 */
public interface OrganizationalEntity extends Contact, ManagedElement
{
    /**
     * A string by which the Contact is known (e.g., in a UNIX namespace).
     */
    public String getEntityName() throws AttributeNotSetException;
    public void setEntityName(String name);
    /**
     * hasEntityName() lets callers test for a value without catching the AttributeNotSetException
     * that getEntityName() declares. The same get/set/has pairing holds for each attribute below.
     */
    public boolean hasEntityName();

    /**
     * A pointer to an object, typically a Person, that is responsible for the management
     * of another object, typically a Department.
     */
    public OrganizationalEntity getManagingEntity() throws AttributeNotSetException;
    /**
     * The managing entity is itself an OrganizationalEntity, so references can chain from one
     * entity to the next.
     */
    public void setManagingEntity(OrganizationalEntity managingEntity);
    public boolean hasManagingEntity();

    /**
     * A string that represents the object's unique name
     * within the entire directory service.
     */
    public String getGlobalName() throws AttributeNotSetException;
    public void setGlobalName(String globalName);
    public boolean hasGlobalName();

    /**
     * The business category in which the Organization does business.
     */
    public String getBusinessCategory() throws AttributeNotSetException;
    public void setBusinessCategory(String businessCategory);
    public boolean hasBusinessCategory();

    /**
     * A pointer to a another Contact that this object takes direction from.
     */
    public OrganizationalEntity getManager() throws AttributeNotSetException;
    /**
     * Same type as managingEntity but a separate attribute, with its own getter, setter and
     * has-check.
     */
    public void setManager(OrganizationalEntity manager);
    public boolean hasManager();
}
