package com.seldelor.platform.model.topology.phys.physconn;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.phys.physpkg.Fan;
import com.seldelor.platform.model.topology.phys.physpkg.PhysicalFrame;
import com.seldelor.platform.model.topology.phys.physpkg.PowerSupply;


/*WSSDOC-component*
 * <P>A physical mount point in a physical container..</P>
*WSSDOC-component*/
public interface Slot extends PhysicalConnector {
  
  /*WSSDOC-component-reference*
   * <P>A physicalFrame exists in zero or one physicalFrame.</P>
  *WSSDOC-component-reference*/
  public PhysicalFrame getPhysicalFrame() throws AttributeNotSetException;
  public void setPhysicalFrame( PhysicalFrame value );
  public boolean hasPhysicalFrame();
  
  
  /**
   * PowerSupply and Fan are separate typed references beside PhysicalFrame, and each has its own
   * has check.
   */
  public PowerSupply getPowerSupply() throws AttributeNotSetException;
  public void setPowerSupply( PowerSupply value );
  public boolean hasPowerSupply();
  
  
  public Fan getFan() throws AttributeNotSetException;
  public void setFan( Fan value );
  public boolean hasFan();
  
  
  /**
   * A Slot can refer to another Slot, so a walk through repeated getSlot calls must stop once
   * hasSlot is false.
   */
  public Slot getSlot() throws AttributeNotSetException;
  public void setSlot( Slot value );
  public boolean hasSlot();
  
  
  /*WSSDOC-attr*
   * <P>The connector slot number as it maps to MWINODE.</P>
  *WSSDOC-attr*/
  public int getNumber() throws AttributeNotSetException;
  /**
   * The number is a plain int with no range set here.
   */
  public void setNumber( int value );
  public boolean hasNumber();
}
