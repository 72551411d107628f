/*
 * Declares a name and value pair as a logical element, where each part has its own get, set and
 * has methods and get declares AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

public interface Db2ConfigValue extends LogicalElement {

    String getName() throws AttributeNotSetException;
    void setName(java.lang.String value);
    boolean hasName();

    String getValue() throws AttributeNotSetException;
    void setValue(java.lang.String value);
    boolean hasValue();

}
