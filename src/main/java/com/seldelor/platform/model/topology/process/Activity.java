package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * Interface Activity.
 * Model object representing an Activity.
 *
 */
public interface Activity extends com.seldelor.platform.model.topology.core.ManagedElement {
    /** @return the value of Activity_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getActivityName() throws AttributeNotSetException;

    public void setActivityName(String activityName_);

    /**
     * Call this before getActivityName to avoid AttributeNotSetException on an unset name.
     */
    public boolean hasActivityName();

    /** @return an array of ModelObjects downcastable to ModelObject
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public ModelObject[] getResources() throws AttributeNotSetException;

    public void setResources(ModelObject[] resources_);

    public boolean hasResources();

    /** @return the value of Owner
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public OrganizationalEntity getOwner() throws AttributeNotSetException;

    public void setOwner(OrganizationalEntity owner_);

    /**
     * Owner is a single OrganizationalEntity, unlike resources and prerequisites, which are
     * arrays.
     */
    public boolean hasOwner();

    /** @return an array of Activitys
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Activity[] getPrerequisites() throws AttributeNotSetException;

    public void setPrerequisites(Activity[] prerequisites_);

    /**
     * Prerequisites are other Activity objects, so activities can form chains; this interface
     * states no ordering or acyclicity rule for them.
     */
    public boolean hasPrerequisites();


}
