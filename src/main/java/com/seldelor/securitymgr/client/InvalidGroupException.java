/*
 * Checked exception with an optional message, declared by the group calls of
 * SecurityManagerServiceInterface.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when a group is unknown.
 */
public class InvalidGroupException extends Exception {

    public InvalidGroupException() {
        super();
    }

    public InvalidGroupException(String msg) {
        super(msg);
    }
}
