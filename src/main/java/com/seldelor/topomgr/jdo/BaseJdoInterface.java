package com.seldelor.topomgr.jdo;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;

/**
 * Base interface for model objects
 */
public interface BaseJdoInterface
{
    /**
     * Return the Class name of this Model Object
     * @return The Class name
     */
    public String getClassName();

    /**
     * Return the Display Name associated with the Model Object
     * @return The Display Name
     * @exception AttributeNotSetException Thrown if the object instance does not have a Display Name
     */
    public String getDisplayName() throws AttributeNotSetException;

    /**
     * Return the Version of the Model Object
     * @return The Version
     */
    public long getVersion();
    
    /**
     * Returns the GUID associated with the object
     * @return The GUID
     * @exception AttributeNotSetException Thrown if the GUID is not set
     */
    public Guid getGuid() throws AttributeNotSetException;
}
