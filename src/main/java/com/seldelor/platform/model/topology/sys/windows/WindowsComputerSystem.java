/*
 * Marker subtype of UnitaryComputerSystem that declares no members of its own.
 */
package com.seldelor.platform.model.topology.sys.windows;

import com.seldelor.platform.model.topology.sys.UnitaryComputerSystem;

public interface WindowsComputerSystem extends UnitaryComputerSystem {
}
