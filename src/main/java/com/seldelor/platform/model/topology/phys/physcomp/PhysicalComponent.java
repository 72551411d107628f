package com.seldelor.platform.model.topology.phys.physcomp;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Physical element that is not a container and cannot be replaced on its own, such as a chip.</P>
*WSSDOC-component*/
public interface PhysicalComponent extends PhysicalElement {
}
