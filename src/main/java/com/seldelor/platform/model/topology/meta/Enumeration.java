/*
 * An enumerated type as a model object: its array of EnumerationValue entries maps each stored int
 * to the text shown for it. ObjectAttribute.getEnumType points here for enumerated attributes.
 */
package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * An enumerated type: the list of values an enumerated attribute may take, each with its display
 * string.
 */
public interface Enumeration extends ModelObject {
    /**
     * The values of the enumeration.
     */
    public EnumerationValue[] getValues() throws AttributeNotSetException;
    /**
     * To show a stored int, scan this array for the entry whose getValue equals it and use that
     * entry's display string.
     */
    public void setValues(EnumerationValue[] values);
    public boolean hasValues();
}
