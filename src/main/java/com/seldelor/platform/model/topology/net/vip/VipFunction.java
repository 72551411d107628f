package com.seldelor.platform.model.topology.net.vip;

import com.seldelor.platform.model.topology.core.LogicalElement;

/*WSSDOC-component*
 * <P>Function of a network device that serves virtual IP addresses for services.</P>
*WSSDOC-component*/
public interface VipFunction extends LogicalElement {
}
