/*
 * Checked exception signalling a refused operation, optionally carrying a message.
 */
package com.seldelor.securitymgr.client;

public class AuthorizationException extends Exception {

    public AuthorizationException() {
        super();
    }

    public AuthorizationException(String msg) {
        super(msg);
    }
}
