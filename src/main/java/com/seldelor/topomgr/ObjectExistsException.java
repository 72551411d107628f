package com.seldelor.topomgr;

/**
 * Exception thrown when trying to persist a persistent object.
 */
public class ObjectExistsException extends TopologyException {
}
