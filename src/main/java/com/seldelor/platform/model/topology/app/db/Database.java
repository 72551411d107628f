/*
 * Declares a named database element that is both a logical element and a configuration item, with
 * its name read, set and tested for presence through three methods.
 */
package com.seldelor.platform.model.topology.app.db;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.process.itil.ConfigurationItem;

public interface Database extends LogicalElement, ConfigurationItem {

    String getName() throws AttributeNotSetException;
    void setName(java.lang.String value);
    boolean hasName();

}
