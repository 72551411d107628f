/*
 * The common base of the address, range and network elements. It holds a name, a key Guid and an
 * array of excludes. The excludes are ScopeElements themselves, so an exclusion can carry excludes
 * of its own.
 */
package com.seldelor.platform.model.discovery.scope;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;

/**
 * One piece of a Scope: an address, a range or a network, with the elements it excludes.
 */
public interface ScopeElement extends ModelObject {
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    public Guid getKeyGuid() throws AttributeNotSetException;
    public void setKeyGuid(Guid keyGuid);
    public boolean hasKeyGuid();

    public ScopeElement[] getExcludes() throws AttributeNotSetException;
    public void setExcludes(ScopeElement[] excludes);
    public boolean hasExcludes();
}
