package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * Interface ExternalReference.
 * Model object representing an ExternalReference.
 *
 */
public interface ExternalReference {
    /** @return the value of MSS
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public ManagementSoftwareSystem getMSS() throws AttributeNotSetException;

    public void setMSS(ManagementSoftwareSystem mSS_);

    /**
     * Call this before getMSS, which throws AttributeNotSetException when no management system is
     * set.
     */
    public boolean hasMSS();

    /** @return the value of External_handle
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getExternalHandle() throws AttributeNotSetException;

    public void setExternalHandle(String externalHandle_);

    public boolean hasExternalHandle();

    /** @return an array of ModelObjects downcastable to ManagedElement
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public ModelObject[] getManagedElements() throws AttributeNotSetException;

    /**
     * Elements are typed as ModelObject. By the getter's contract each can be downcast to
     * ManagedElement, so callers cast after reading.
     */
    public void setManagedElements(ModelObject[] managedElements_);

    public boolean hasManagedElements();


}
