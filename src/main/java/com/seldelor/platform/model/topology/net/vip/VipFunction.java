/*
 * Declares the attributes of a network function that serves virtual IP addresses, each as a
 * get/set/has triple: a name that tells the function's kind, and the addresses it serves. Each
 * getter declares AttributeNotSetException for an unset value.
 */
package com.seldelor.platform.model.topology.net.vip;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/*WSSDOC-component*
 * <P>Function of a network device that serves virtual IP addresses for services.</P>
*WSSDOC-component*/
public interface VipFunction extends LogicalElement {

  /*WSSDOC-attr*
   * <P>The name of the function, which tells its kind, such as VipFunction or BigIPVipFunction.</P>
  *WSSDOC-attr*/
  public String getName() throws AttributeNotSetException;
  public void setName( String value );
  public boolean hasName();

  /*WSSDOC-component-reference*
   * <P>The virtual IP addresses served, each with its virtual services.</P>
  *WSSDOC-component-reference*/
  public LogicalElement[] getVips() throws AttributeNotSetException;
  /**
   * Typed as LogicalElement, so any kind of logical element can be set as an address.
   */
  public void setVips( LogicalElement[] value );
  public boolean hasVips();
}
