/*
 * Checked exception that carries only a message; callers must catch it or declare it.
 */
package com.seldelor.proxy.common.exception;

/**
 * Checked exception for an error to be shown to the user, such as a refused request.
 */
public class UserException extends Exception {

    public UserException(String msg) {
        super(msg);
    }
}
