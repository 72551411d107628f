/*
 * The text is checked once in the constructor and kept lowercased. Because equals and hashCode
 * work on that string, two Guids given in different case are equal.
 */
package com.seldelor.platform.model;

import java.io.Serializable;

/**
 * Guid is the identity of a model object: 128 bits, written as 32 hex digits.
 */
public class Guid implements Serializable {

    static final long serialVersionUID = 1L;

    private final String value_;

    /**
     * The text must be 32 hex digits; it is kept in lower case, which is also the persisted form.
     */
    public Guid(String guid) throws GuidFormatException {
        if (guid == null || guid.length() != 32) {
            throw new GuidFormatException("Guid must be 32 hex digits: " + guid);
        }
        for (int i = 0; i < guid.length(); i++) {
            // Character.digit with radix 16 returns -1 for any character that is not a hex digit,
            // so one such character rejects the whole text.
            if (Character.digit(guid.charAt(i), 16) < 0) {
                throw new GuidFormatException("Guid must be 32 hex digits: " + guid);
            }
        }
        value_ = guid.toLowerCase();
    }

    public boolean equals(Object o) {
        return o instanceof Guid && value_.equals(((Guid) o).value_);
    }

    public int hashCode() {
        return value_.hashCode();
    }

    public String toString() {
        return value_;
    }
}
