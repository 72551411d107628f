package com.seldelor.platform.model.topology.phys.physpkg;


/*WSSDOC-component*
 * <P>A chassis is a slot in a rack.</P>
*WSSDOC-component*/
public interface Chassis extends PhysicalFrame {
  
}
