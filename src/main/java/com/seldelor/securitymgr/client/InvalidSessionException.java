/*
 * Checked exception with an optional message; SecurityManagerServiceInterface.getSessionContext
 * declares it for a numeric session id.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when a session id is unknown.
 */
public class InvalidSessionException extends Exception {

    public InvalidSessionException() {
        super();
    }

    public InvalidSessionException(String msg) {
        super(msg);
    }
}
