/*
 * Declares a typed link from a source ModelObject to a target ModelObject with a generated flag,
 * each attribute having a getter declared to throw AttributeNotSetException, a has check and a
 * setter.
 */
package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * Base type for all objects that represent relationship objects
 * in a ManagedSystem.
 */
public interface Relationship extends ModelObject {
	public String getType() throws AttributeNotSetException;
    public boolean hasType();
    public ModelObject getSource() throws AttributeNotSetException;
    public boolean hasSource();
    public ModelObject getTarget() throws AttributeNotSetException;
    public boolean hasTarget();
    /**
     * The value is a primitive boolean that cannot be null, so only hasGenerated tells an unset
     * flag from one set to false.
     */
    public boolean getGenerated() throws AttributeNotSetException;
    public boolean hasGenerated();
    
    public void setType(String type);
    public void setSource(ModelObject source);
    public void setTarget(ModelObject target);
    public void setGenerated(boolean generated);
}
