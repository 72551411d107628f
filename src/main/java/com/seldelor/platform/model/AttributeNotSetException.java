/*
 * A checked exception, so callers of every getter that declares it must handle an unset attribute
 * or test the matching has method first.
 */
package com.seldelor.platform.model;

/**
 * Thrown by a model object's getter when its attribute has not been set.
 */
public class AttributeNotSetException extends Exception {

    public AttributeNotSetException() {
    }

    public AttributeNotSetException(String message) {
        super(message);
    }
}
