package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Logical device that provides power to a physical container.</P>
*WSSDOC-component*/
public interface PowerSupply extends PhysicalElement {
}
