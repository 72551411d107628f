package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface for objects that have version information associated with
 * them.  Versions contain the following information:
 * <br /><ul>
 * <li><b>Version String</b>: The complete version information associated with the
 * product, in a form normally displayed to the user.
 * <li><b>Major Version</b>: The major version number of the product, if applicable.
 * By convention products are often numbered "Major.Release.Modifier.Level", where
 * the <code>Major</code> version number is number to the left of the decimal point.
 * <li><b>Release</b>: The release number of the product, if applicable.  By convention,
 * this is the first of the three numbers to the right of the decimal point.
 * <li><b>Modifier</b>: As noted under <b>Release</b>, this is the second of the three
 * numbers to the right of the decimal point, if it applies.
 * <li><b>Level</b>: As noted under <b>Release</b>, this is the third and final of the
 * three numbers to the right of the decimal point, if it applies.
 * </ul>
 */
public interface Version {
    // Attribute getters
    public String getVersionString() throws AttributeNotSetException;
    public boolean hasVersionString();
    /**
     * The numeric parts are primitive ints, so an unset part cannot be signalled by a value such
     * as 0. Check the has method first.
     */
    public int getMajorVersion() throws AttributeNotSetException;
    public boolean hasMajorVersion();
    public int getRelease() throws AttributeNotSetException;
    public boolean hasRelease();
    public int getModifier() throws AttributeNotSetException;
    public boolean hasModifier();
    public int getLevel() throws AttributeNotSetException;
    public boolean hasLevel();
    
    // Attribute setters
    public void setVersionString(String versionString);
    public void setMajorVersion(int majorVersion);
    public void setRelease(int release);
    public void setModifier(int modifier);
    public void setLevel(int level);
}
