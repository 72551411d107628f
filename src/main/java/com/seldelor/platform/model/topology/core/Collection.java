/*
 * Declares a named managed element that groups arbitrary ModelObject members in an array, with
 * get, has and set accessors for the name and the members.
 */
package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

public interface Collection extends ManagedElement {
    public String getName() throws AttributeNotSetException;
    public boolean hasName();
    public ModelObject [] getMembers() throws AttributeNotSetException;
    public boolean hasMembers();
    
    public void setName(String name);
    public void setMembers(ModelObject [] members);
}
