package com.seldelor.platform.model.topology.phys.physcomp;

import com.seldelor.platform.model.AttributeNotSetException;


/*WSSDOC-component*
 * <P>Logical device that performs diverse and interconnected functions abstracted
 * to be feature specific agnostic.</P>
*WSSDOC-component*/
public interface Chip extends PhysicalComponent {
  
  /*WSSDOC-attr*
   * <P>A label used to qualify a specific place to put a memory module.</P>
  *WSSDOC-attr*/
  public String getBankLabel() throws AttributeNotSetException;
  /**
   * getBankLabel throws AttributeNotSetException when the label is absent, so callers test
   * hasBankLabel before reading.
   */
  public void setBankLabel( String value );
  public boolean hasBankLabel();
  
  
  /*WSSDOC-attr*
   * <P>Measurement of the storage or processor capacity.</P>
  *WSSDOC-attr*/
  public long getCapacity() throws AttributeNotSetException;
  /**
   * Capacity is a long, so values beyond the int range fit. No unit is fixed here.
   */
  public void setCapacity( long value );
  public boolean hasCapacity();
}
