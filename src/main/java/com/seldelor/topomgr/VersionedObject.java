package com.seldelor.topomgr;

/**
 * Base interface for objects that carry the version they belong to.
 */
public interface VersionedObject {

    /**
     * Returns the version of the object.
     *
     * @return the version number.
     */
    long getVersion();
}
