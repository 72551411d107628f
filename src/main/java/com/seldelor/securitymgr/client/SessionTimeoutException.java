/*
 * Checked exception with an optional message, declared by every SecurityManagerServiceInterface
 * call that takes a SessionContext, except logout.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when the session of the caller has expired or was never issued.
 */
public class SessionTimeoutException extends Exception {

    public SessionTimeoutException() {
        super();
    }

    public SessionTimeoutException(String msg) {
        super(msg);
    }
}
