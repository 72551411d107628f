/*
 * A checked exception that always carries a message; Guid's constructor throws it.
 */
package com.seldelor.platform.model;

/**
 * Thrown when a string is not the text form of a Guid.
 */
public class GuidFormatException extends Exception {

    public GuidFormatException(String message) {
        super(message);
    }
}
