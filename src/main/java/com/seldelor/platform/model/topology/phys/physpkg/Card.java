package com.seldelor.platform.model.topology.phys.physpkg;


/*WSSDOC-component*
 * <P>Logical device that is attached to a card.</P>
*WSSDOC-component*/
public interface Card extends PhysicalFrame {
  
}
