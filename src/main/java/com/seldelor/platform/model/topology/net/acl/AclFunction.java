/*
 * An access control list function of a network device, holding a name and an array of rules.
 */
package com.seldelor.platform.model.topology.net.acl;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/*WSSDOC-component*
 * <P>The access control list function of a network device.</P>
*WSSDOC-component*/
public interface AclFunction extends LogicalElement {

  /*WSSDOC-attr*
   * <P>The name of the function, which tells its kind (Acl).</P>
  *WSSDOC-attr*/
  public String getName() throws AttributeNotSetException;
  public void setName( String value );
  public boolean hasName();

  /*WSSDOC-component-reference*
   * <P>The rules of the list.</P>
  *WSSDOC-component-reference*/
  public LogicalElement[] getRules() throws AttributeNotSetException;
  /**
   * Rules are typed as plain LogicalElement, so the array accepts any logical element; check
   * hasRules before calling the getter.
   */
  public void setRules( LogicalElement[] value );
  public boolean hasRules();
}
