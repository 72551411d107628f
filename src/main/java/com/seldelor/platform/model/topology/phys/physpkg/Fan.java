package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.PhysicalElement;


/*WSSDOC-component*
 * <P>Logical device that creates airflow through a physical container.</P>
*WSSDOC-component*/
public interface Fan extends PhysicalElement {
  
  /*WSSDOC-attr*
   * <P>The type of physical element that is represented by the PHYSICALFRAME object.</P>
  *WSSDOC-attr*/
  /*WSSDOC-attr-enum*
   * <TABLE>
   * <TR><TH>PROPERTY</TH><TH>VALUE</TH><TH>DESCRIPTION</TH></TR>
   * <TR><TD>OTHER</TD><TD>1</TD><TD>Not mapped to the caspN values listed below.</TD></TR>
   * <TR><TD>UNKNOWN</TD><TD>2</TD><TD>Value is not known.</TD></TR>
   * <TR><TD>CHASSIS</TD><TD>3</TD><TD>Container for modules.</TD></TR>
   * <TR><TD>BACKPLANE</TD><TD>4</TD><TD>Electronic board which Connectors are plugged into.</TD></TR>
   * <TR><TD>SLOT</TD><TD>5</TD><TD>Location on a Physical Container.</TD></TR>
   * <TR><TD>POWERSUPPLY</TD><TD>6</TD><TD>Logical device that provides power to a physical container.</TD></TR>
   * <TR><TD>FAN</TD><TD>7</TD><TD>Logical device that creates airflow through a physical container.</TD></TR>
   * <TR><TD>SENSOR</TD><TD>8</TD><TD>Logical device that reads the value of a physical input.</TD></TR>
   * <TR><TD>MODULE</TD><TD>9</TD><TD>Removable / replaceable physical element that is also a physical container.</TD></TR>
   * <TR><TD>PORT</TD><TD>10</TD><TD>Connector mounted on physical container.</TD></TR>
   * <TR><TD>RACK</TD><TD>11</TD><TD>Physical container for chassis.</TD></TR>
   * </TABLE>
  *WSSDOC-attr-enum*/
  public static final int OTHER = 1;
  /**
   * These type codes match PhysicalFrame and PhysicalPackage value for value, and stored types are
   * compared as plain ints, so a change must be made in all three. They are compile-time constants
   * and are copied into calling classes, so changing one also means rebuilding those classes.
   */
  public static final int UNKNOWN = 2;
  public static final int CHASSIS = 3;
  public static final int BACKPLANE = 4;
  public static final int SLOT = 5;
  public static final int POWERSUPPLY = 6;
  public static final int FAN = 7;
  public static final int SENSOR = 8;
  public static final int MODULE = 9;
  public static final int PORT = 10;
  public static final int RACK = 11;
  /**
   * The type is a plain int. setType accepts any value, including ones outside 1 to 11, so readers
   * must handle codes that have no constant.
   */
  public int getType() throws AttributeNotSetException;
  public void setType( int value );
  public boolean hasType();
  
  
  /*WSSDOC-component-reference*
   * <P>Pointer to the local parent PhysicalPackage object.</P>
  *WSSDOC-component-reference*/
  public PhysicalPackage getParent() throws AttributeNotSetException;
  /**
   * The parent is a PhysicalPackage. The other side of this link is PhysicalPackage.getFans, and
   * nothing in this interface keeps the two sides in step.
   */
  public void setParent( PhysicalPackage value );
  public boolean hasParent();
  
  
  /*WSSDOC-attr*
   * <P>Text name provided by the instrumentation.</P>
  *WSSDOC-attr*/
  public String getName() throws AttributeNotSetException;
  /**
   * Fan repeats PhysicalFrame's attributes without extending it, so code that takes a
   * PhysicalFrame will not accept a Fan. Fan also has no connector or other-package lists.
   */
  public void setName( String value );
  public boolean hasName();
  
  
  /*WSSDOC-attr*
   * <P>Position of the object with respect to the parent of this object.</P>
  *WSSDOC-attr*/
  public int getRelativePosition() throws AttributeNotSetException;
  public void setRelativePosition( int value );
  public boolean hasRelativePosition();
  
  
  /*WSSDOC-attr*
   * <P>Text string for the module's manufacturer.</P>
  *WSSDOC-attr*/
  public String getManufacturer() throws AttributeNotSetException;
  public void setManufacturer( String value );
  public boolean hasManufacturer();
  
  
  /*WSSDOC-attr*
   * <P>Text string for the module's model.</P>
  *WSSDOC-attr*/
  public String getModel() throws AttributeNotSetException;
  public void setModel( String value );
  public boolean hasModel();
  
  
  /*WSSDOC-attr*
   * <P>Text string for the module's serial number.</P>
  *WSSDOC-attr*/
  public String getSerialNumber() throws AttributeNotSetException;
  public void setSerialNumber( String value );
  public boolean hasSerialNumber();
  
  
  /*WSSDOC-attr*
   * <P>Code for hardaware revision of the module.</P>
  *WSSDOC-attr*/
  public String getHWRevision() throws AttributeNotSetException;
  public void setHWRevision( String value );
  public boolean hasHWRevision();
  
  
  /*WSSDOC-attr*
   * <P>Code for firmware revision.</P>
  *WSSDOC-attr*/
  public String getFWRevision() throws AttributeNotSetException;
  public void setFWRevision( String value );
  public boolean hasFWRevision();
  
  
  /*WSSDOC-attr*
   * <P>Code for software revision.</P>
  *WSSDOC-attr*/
  public String getSWRevision() throws AttributeNotSetException;
  public void setSWRevision( String value );
  public boolean hasSWRevision();
  
  
  /*WSSDOC-component-reference*
   * <P>A sensor is attached to zero or more other entities.</P>
  *WSSDOC-component-reference*/
  public Sensor[] getSensors() throws AttributeNotSetException;
  /**
   * getSensors declares AttributeNotSetException, so an unset list can surface as that exception.
   * Test hasSensors first.
   */
  public void setSensors( Sensor[] value );
  public boolean hasSensors();
}
