package com.seldelor.platform.model.topology.phys.physpkg;

import com.seldelor.platform.model.topology.core.PhysicalElement;

/*WSSDOC-component*
 * <P>Physical package that is not one of the specific package types.</P>
*WSSDOC-component*/
public interface OtherPhysicalPackage extends PhysicalElement {
}
