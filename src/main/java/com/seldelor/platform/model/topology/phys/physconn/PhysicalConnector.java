package com.seldelor.platform.model.topology.phys.physconn;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Physical element that connects other physical elements, such as a slot or a port.</P>
*WSSDOC-component*/
public interface PhysicalConnector extends PhysicalElement {
}
