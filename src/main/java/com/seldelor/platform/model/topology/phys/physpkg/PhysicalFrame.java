package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.PhysicalElement;
import com.seldelor.platform.model.topology.phys.physconn.PhysicalConnector;


/*WSSDOC-component*
 * <P>The physical frame type of physical elements (set by Meshworks Instrumentation).</P>
*WSSDOC-component*/
public interface PhysicalFrame extends PhysicalElement {
  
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
   * Card and Chassis extend this interface and inherit these names. The values must stay equal to
   * the same constants in Fan and PhysicalPackage, because type codes are passed around as bare
   * ints.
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
   * Neither Card nor Chassis fixes this code, so a Chassis may carry any int here. setType does
   * not limit the value to the listed constants.
   */
  public int getType() throws AttributeNotSetException;
  public void setType( int value );
  public boolean hasType();
  
  
  /*WSSDOC-component-reference*
   * <P>Pointer to the local parent PhysicalPackage object.</P>
  *WSSDOC-component-reference*/
  public PhysicalPackage getParent() throws AttributeNotSetException;
  /**
   * The parent is a PhysicalPackage, whose getPhysicalFrames lists frames from the other side. The
   * two sides are set through separate calls.
   */
  public void setParent( PhysicalPackage value );
  public boolean hasParent();
  
  
  /*WSSDOC-attr*
   * <P>Text name provided by the instrumentation.</P>
  *WSSDOC-attr*/
  public String getName() throws AttributeNotSetException;
  public void setName( String value );
  public boolean hasName();
  
  
  /*WSSDOC-attr*
   * <P>Position of the object with respect to the parent of this object.</P>
  *WSSDOC-attr*/
  public int getRelativePosition() throws AttributeNotSetException;
  /**
   * The position is an int relative to the parent. No base or range is fixed here, so it has
   * meaning only alongside getParent.
   */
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
   * <P>A Physical Container may have a number of molex connectors.</P>
  *WSSDOC-component-reference*/
  public PhysicalConnector[] getPhysicalConnectors() throws AttributeNotSetException;
  /**
   * Slot is a PhysicalConnector and points back through its own getPhysicalFrame, which is set on
   * its own, apart from this list.
   */
  public void setPhysicalConnectors( PhysicalConnector[] value );
  public boolean hasPhysicalConnectors();
  
  
  /*WSSDOC-component-reference*
   * <P>A sensor is attached to zero or more other entities.</P>
  *WSSDOC-component-reference*/
  public Sensor[] getSensors() throws AttributeNotSetException;
  /**
   * Like every getter here, getSensors declares AttributeNotSetException, so an unset list can
   * surface as that exception. Test hasSensors first.
   */
  public void setSensors( Sensor[] value );
  public boolean hasSensors();
  
  
  /*WSSDOC-component-reference*
   * <P>A physical frame can be attached to other physical frames.</P>
  *WSSDOC-component-reference*/
  public OtherPhysicalPackage[] getOtherPhysicalPackages() throws AttributeNotSetException;
  /**
   * The element type is OtherPhysicalPackage, so attachments listed here must be of that type and
   * not plain PhysicalFrame.
   */
  public void setOtherPhysicalPackages( OtherPhysicalPackage[] value );
  public boolean hasOtherPhysicalPackages();
}
