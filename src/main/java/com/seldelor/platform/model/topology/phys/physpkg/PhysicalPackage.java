package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.PhysicalElement;
import com.seldelor.platform.model.topology.phys.physcomp.PhysicalComponent;
import com.seldelor.platform.model.topology.phys.physconn.PhysicalConnector;
import com.seldelor.platform.model.topology.phys.physlink.PhysicalLink;


/*WSSDOC-component*
 * <P>The physical type of the physical element.</P>
*WSSDOC-component*/
public interface PhysicalPackage extends PhysicalElement {
  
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
   * These type codes match Fan and PhysicalFrame value for value, and stored types are compared as
   * plain ints, so a change must be made in all three. As compile-time constants they are copied
   * into calling classes, which then need rebuilding.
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
   * The type is a plain int. setType accepts any value, so readers must handle codes outside 1 to
   * 11.
   */
  public int getType() throws AttributeNotSetException;
  public void setType( int value );
  public boolean hasType();
  
  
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
   * <P>The universal unique identifier for the base board.</P>
  *WSSDOC-attr*/
  public String getSystemBoardUUID() throws AttributeNotSetException;
  /**
   * The system board UUID exists only on this interface, not on PhysicalFrame or Fan, so it cannot
   * be read through those types.
   */
  public void setSystemBoardUUID( String value );
  public boolean hasSystemBoardUUID();
  
  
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
  
  
  /*WSSDOC-attr*
   * <P>User tracking information.</P>
  *WSSDOC-attr*/
  public String getUserTracking() throws AttributeNotSetException;
  public void setUserTracking( String value );
  public boolean hasUserTracking();
  
  
  /*WSSDOC-component-reference*
   * <P>A Physical Frame 1n in 1n to its Physical Container.</P>
  *WSSDOC-component-reference*/
  public PhysicalFrame[] getPhysicalFrames() throws AttributeNotSetException;
  /**
   * The other side of this link is PhysicalFrame.getParent. Setting this array does not set that
   * parent through anything in this interface, so each side must be set.
   */
  public void setPhysicalFrames( PhysicalFrame[] value );
  public boolean hasPhysicalFrames();
  
  
  /*WSSDOC-component-reference*
   * <P>A Physical Container may have a number of molex connectors.</P>
  *WSSDOC-component-reference*/
  public PhysicalConnector[] getPhysicalConnectors() throws AttributeNotSetException;
  /**
   * Both this interface and PhysicalFrame hold a connector list, so a connector can be recorded at
   * the package level, the frame level, or both.
   */
  public void setPhysicalConnectors( PhysicalConnector[] value );
  public boolean hasPhysicalConnectors();
  
  
  /*WSSDOC-component-reference*
   * <P>Modelled Physical layer connectivity between physical layer entities. These relationships are Physical Cables that can be inserted into molex connectors.</P>
  *WSSDOC-component-reference*/
  public PhysicalLink[] getPhysicalLinks() throws AttributeNotSetException;
  /**
   * Physical links are held only at the package level, not on PhysicalFrame or Fan.
   */
  public void setPhysicalLinks( PhysicalLink[] value );
  public boolean hasPhysicalLinks();
  
  
  /*WSSDOC-component-reference*
   * <P>A Physical Element may be attached to zero or more Physical Components.</P>
  *WSSDOC-component-reference*/
  public PhysicalComponent[] getPhysicalComponents() throws AttributeNotSetException;
  /**
   * Components are held only here. Chip is a PhysicalComponent, so chips hang from a package and
   * not from a frame.
   */
  public void setPhysicalComponents( PhysicalComponent[] value );
  public boolean hasPhysicalComponents();
  
  
  /*WSSDOC-component-reference*
   * <P>A physical frame can have a fan.</P>
  *WSSDOC-component-reference*/
  public Fan[] getFans() throws AttributeNotSetException;
  /**
   * The other side of this link is Fan.getParent, which is typed PhysicalPackage, so a fan's
   * parent can be the package that lists it here.
   */
  public void setFans( Fan[] value );
  public boolean hasFans();
  
  
  /*WSSDOC-component-reference*
   * <P>A physicalFrame can have a Sensor.</P>
  *WSSDOC-component-reference*/
  public Sensor[] getSensors() throws AttributeNotSetException;
  public void setSensors( Sensor[] value );
  public boolean hasSensors();
  
  
  /*WSSDOC-component-reference*
   * <P>Physical Chassis 1 1n to a powersupply.</P>
  *WSSDOC-component-reference*/
  public PowerSupply[] getPowerSupplys() throws AttributeNotSetException;
  /**
   * The name keeps the spelling PowerSupplys, and callers must match it. Slot also refers to a
   * single PowerSupply, separately from this list.
   */
  public void setPowerSupplys( PowerSupply[] value );
  public boolean hasPowerSupplys();
  
  
  /*WSSDOC-component-reference*
   * <P>A Chassis 1 in 1n to a card.</P>
  *WSSDOC-component-reference*/
  public OtherPhysicalPackage[] getOtherPhysicalPackages() throws AttributeNotSetException;
  /**
   * The element type is OtherPhysicalPackage, so these entries are of that type. Like every getter
   * here, this one declares AttributeNotSetException, so test hasOtherPhysicalPackages before
   * reading.
   */
  public void setOtherPhysicalPackages( OtherPhysicalPackage[] value );
  public boolean hasOtherPhysicalPackages();
}
