/*
 * A model object joining a name to an array of ScopeElements; elements is a single attribute, so
 * changing the set means passing a whole new array.
 */
package com.seldelor.platform.model.discovery.scope;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * A named set of IP addresses, made of scope elements.
 */
public interface Scope extends ModelObject {
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    public ScopeElement[] getElements() throws AttributeNotSetException;
    public void setElements(ScopeElement[] elements);
    public boolean hasElements();
}
