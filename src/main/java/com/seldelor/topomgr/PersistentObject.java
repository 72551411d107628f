package com.seldelor.topomgr;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFormatException;

/**
 * Base object for all persistent objects.
 *
 * Consumers of the interface should not be concerned with ID or Version.
 *
 */
public interface PersistentObject extends VersionedObject {

    /**
     * Returns the whether the object is deleted.
     *
     * @return boolean indicating whether the object is deleted.
     */
    boolean getDeleted () throws AttributeNotSetException;


    /**
     * Returns the CMDB source associated with the object.
     *
     * @return Guid specifying CMDB source.
     */
    Guid getCmdbSource () throws GuidFormatException;
}
