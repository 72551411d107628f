/*
 * A collection tied to one owning Sysplex, carrying the name that system gives it alongside the
 * members inherited from Collection. Both attributes are optional and each has its own has method,
 * so either may be missing while the other is set.
 */
package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.sys.zOS.Sysplex;

/**
 * A collection whose members belong to one system, and which that system knows by its own name.
 * The members themselves are held by Collection. SystemSpecificCollectionImpl implements exactly
 * the members declared here.
 */
public interface SystemSpecificCollection extends Collection {
    /**
     * The system the collection belongs to. It is typed as Sysplex because the only owner is a
     * Sysplex (see Sysplex.getMembers).
     */
    public Sysplex getSystem() throws AttributeNotSetException;
    /**
     * The parameter type matches the return type of getSystem, so widening the owner type means
     * changing both together.
     */
    public void setSystem(Sysplex system);
    public boolean hasSystem();

    /**
     * The name the owning system uses for this collection.
     */
    public String getSystemSpecificName() throws AttributeNotSetException;
    /**
     * Has its own hasSystemSpecificName check, separate from hasSystem, so test it before reading
     * the name.
     */
    public void setSystemSpecificName(String systemSpecificName);
    public boolean hasSystemSpecificName();
}
