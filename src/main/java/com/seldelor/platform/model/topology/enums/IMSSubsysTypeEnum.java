/*
 * Gives names to the int codes of an IMS subsystem type; an int attribute holding them can still
 * take any other value.
 */
package com.seldelor.platform.model.topology.enums;

/**
 * Values of IMSSubsystem.getIMSSubsysType. The values are plain ints; this interface only names
 * them.
 */
public interface IMSSubsysTypeEnum {
    /**
     * A stored 0 reads as UNKNOWN; whether the attribute is set at all is a separate question,
     * answered by its has method.
     */
    public static final int UNKNOWN = 0;
    public static final int OTHER = 1;
    public static final int DBCTL = 2;
    public static final int DCCTL = 3;
    public static final int DBDC = 4;
}
