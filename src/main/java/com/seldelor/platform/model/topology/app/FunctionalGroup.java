/*
 * Joins a name to an array of members; the has methods tell unset attributes apart, since the
 * getters throw instead of returning null.
 */
package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A named group of the components of an application that share one function.
 */
public interface FunctionalGroup extends LogicalElement {
    /**
     * The name of the group.
     */
    public String getGroupName() throws AttributeNotSetException;
    public void setGroupName(String groupName);
    public boolean hasGroupName();

    /**
     * The members of the group. They are plain ModelObjects, so one group may hold objects of
     * mixed types.
     */
    public ModelObject[] getMembers() throws AttributeNotSetException;
    /**
     * Setting stores the array as the whole membership; adding one member means passing a new
     * array.
     */
    public void setMembers(ModelObject[] members);
    public boolean hasMembers();
}
