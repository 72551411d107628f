/*
 * Checked exception with an optional message; both newUser overloads of
 * SecurityManagerServiceInterface declare it.
 */
package com.seldelor.securitymgr.client;

/**
 * Thrown when a new user has the name of an existing user.
 */
public class DuplicateUserException extends Exception {

    public DuplicateUserException() {
        super();
    }

    public DuplicateUserException(String msg) {
        super(msg);
    }
}
