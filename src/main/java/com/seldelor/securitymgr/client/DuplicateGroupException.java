/*
 * Checked exception with an optional message; SecurityManagerServiceInterface.newGroup declares
 * it.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when a new group has the name of an existing group.
 */
public class DuplicateGroupException extends Exception {

    public DuplicateGroupException() {
        super();
    }

    public DuplicateGroupException(String msg) {
        super(msg);
    }
}
