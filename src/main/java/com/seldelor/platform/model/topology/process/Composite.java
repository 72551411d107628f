/*
 * Declares a composite as three attributes, each a get/set/has triple whose getter declares
 * AttributeNotSetException when the attribute is unset: a type name, a root model object and an
 * array of member model objects.
 */
package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * An object made of a root object and its members, built from a CompositeDef.
 */
public interface Composite extends ManagedElement {
    /**
     * The type of the composite.
     */
    public String getType() throws AttributeNotSetException;
    public void setType(String type);
    public boolean hasType();

    /**
     * The root object of the composite.
     */
    public ModelObject getRoot() throws AttributeNotSetException;
    /**
     * Any ModelObject can be the root; nothing here ties its kind to the composite's type.
     */
    public void setRoot(ModelObject root);
    public boolean hasRoot();

    /**
     * The members of the composite. They are plain ModelObjects, so one composite may hold objects
     * of mixed types.
     */
    public ModelObject[] getMembers() throws AttributeNotSetException;
    public void setMembers(ModelObject[] members);
    public boolean hasMembers();
}
