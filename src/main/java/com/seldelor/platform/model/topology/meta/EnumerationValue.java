/*
 * One int code paired with its display text. An attribute holding 2 is shown by finding the entry
 * whose value is 2 and reading its display string.
 */
package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * One value of an enumeration.
 */
public interface EnumerationValue extends ModelObject {
    /**
     * The stored value.
     */
    public int getValue() throws AttributeNotSetException;
    /**
     * A primitive int, so hasValue is needed to tell an unset value from 0.
     */
    public void setValue(int value);
    public boolean hasValue();

    /**
     * The text shown for the value.
     */
    public String getDisplayString() throws AttributeNotSetException;
    public void setDisplayString(String displayString);
    public boolean hasDisplayString();
}
