package com.seldelor.platform.model.topology.phys.physlink;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Physical medium that links physical connectors, such as a cable.</P>
*WSSDOC-component*/
public interface PhysicalLink extends PhysicalElement {
}
