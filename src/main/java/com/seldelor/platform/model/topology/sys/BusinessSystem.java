/*
 * Declares a business system as a CIMSystem with one attribute of its own: an array of component
 * model objects, read, set and tested through a get/set/has triple.
 */
package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * A business system or service: a named group of the components that together deliver it.
 */
public interface BusinessSystem extends CIMSystem {
    /**
     * The components of the business system. They are plain ModelObjects, so one business system
     * may hold objects of mixed types.
     */
    public ModelObject[] getComponents() throws AttributeNotSetException;
    public void setComponents(ModelObject[] components);
    public boolean hasComponents();
}
