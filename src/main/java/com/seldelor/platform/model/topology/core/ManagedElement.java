/*
 * Gives managed elements a managed system name, with a getter declared to throw
 * AttributeNotSetException, a has check and a setter.
 */
package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

public interface ManagedElement extends ModelObject {
	public String getManagedSystemName() throws AttributeNotSetException;
    public boolean hasManagedSystemName();
    public void setManagedSystemName(String name);
}
