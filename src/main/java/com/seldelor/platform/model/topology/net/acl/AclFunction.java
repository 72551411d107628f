package com.seldelor.platform.model.topology.net.acl;

import com.seldelor.platform.model.topology.core.LogicalElement;

/*WSSDOC-component*
 * <P>The access control list function of a network device.</P>
*WSSDOC-component*/
public interface AclFunction extends LogicalElement {
}
