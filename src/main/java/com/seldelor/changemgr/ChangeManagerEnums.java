/*
 * Integer codes shared by the change manager: kinds of object and array-element changes, whether a
 * state manager handled an event, raw versus propagated events, and transaction outcomes, plus a
 * marker string for no value.
 */
package com.seldelor.changemgr;

public interface ChangeManagerEnums {
    public static final int TYPE_CREATED = 0;
    public static final int TYPE_DELETED = 1;
    public static final int TYPE_UPDATED = 2;

    public static final int ARRAY_TYPE_ADDED = 4;
    public static final int ARRAY_TYPE_DELETED = 5;

    public static final int NOT_HANDLED_BY_STATE_MANAGER = 8;
    public static final int HANDLED_BY_STATE_MANAGER = 9;

    public static final int RAW_EVENT = 14;
    public static final int PROPAGATED_EVENT = 15;

    public static final int TRANSACTION_BEGAN = 16;
    public static final int TRANSACTION_DONE = 17;
    public static final int TRANSACTION_FAILED = 18;

    public static final String NONE = "{none}";
}
