package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Logical device that reads the value of a physical input.</P>
*WSSDOC-component*/
public interface Sensor extends PhysicalElement {
}
