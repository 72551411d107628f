package com.seldelor.topomgr;

/**
 * Exception thrown when trying to update a persistent object.
 */
public class ObjectNotExistsException extends TopologyException {
}
