/*
 * Checked exception with an optional message, declared by SecurityManagerServiceInterface calls
 * that name a user, both password logins included.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when a user is unknown, or a login gives a wrong password.
 */
public class InvalidUserException extends Exception {

    public InvalidUserException() {
        super();
    }

    public InvalidUserException(String msg) {
        super(msg);
    }
}
