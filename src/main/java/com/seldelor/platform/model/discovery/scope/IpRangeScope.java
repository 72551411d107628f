/*
 * Start and end are strings set independently, so a range may have one end set and not the other;
 * the getters throw when unset.
 */
package com.seldelor.platform.model.discovery.scope;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A scope element holding the addresses from start to end.
 */
public interface IpRangeScope extends ScopeElement {
    public String getStart() throws AttributeNotSetException;
    public void setStart(String start);
    public boolean hasStart();

    public String getEnd() throws AttributeNotSetException;
    public void setEnd(String end);
    public boolean hasEnd();
}
