/*
 * Lists the attributes whose values together name an object and yield its guid.
 * ObjectClass.getNamingRules holds several rules, so one class can be named in more than one way.
 */
package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * A naming rule: the attributes whose values together name an object and give its guid.
 */
public interface NamingRule extends ModelObject {
    /**
     * The attributes of the rule, in naming order.
     */
    public ObjectAttribute[] getNameAttributes() throws AttributeNotSetException;
    /**
     * The order of the array matters, because the attributes are combined in naming order.
     */
    public void setNameAttributes(ObjectAttribute[] nameAttributes);
    public boolean hasNameAttributes();
}
