package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface Interface.
 * Model object representing an Interface.
 *
 */
public interface Interface extends com.seldelor.platform.model.topology.core.LogicalElement {
    /** @return the value of Interface_Name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getInterfaceName() throws AttributeNotSetException;

    public void setInterfaceName(String interfaceName_);

    public boolean hasInterfaceName();

    /** @return the value of External
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public boolean getExternal() throws AttributeNotSetException;

    public void setExternal(boolean external_);

    /**
     * getExternal returns a primitive boolean, so its value alone cannot show whether the flag was
     * ever set. Call this first, because the getter throws when the flag is unset.
     */
    public boolean hasExternal();

    /** @return an array of Operations
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Operation[] getOperations() throws AttributeNotSetException;

    public void setOperations(Operation[] operations_);

    /**
     * Call this before getOperations, which throws AttributeNotSetException if operations were
     * never set.
     */
    public boolean hasOperations();

    /** @return an array of Documents
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Document[] getDefiningDocs() throws AttributeNotSetException;

    /**
     * Each defining Document carries its own single imports reference.
     */
    public void setDefiningDocs(Document[] definingDocs_);

    public boolean hasDefiningDocs();


}
