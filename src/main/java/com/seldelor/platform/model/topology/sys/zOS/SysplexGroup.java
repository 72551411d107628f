/*
 * Models a group inside a sysplex as a system-specific collection that also records its parent
 * Sysplex and an integer group function, each with get/set/has accessors.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.SystemSpecificCollection;

public interface SysplexGroup extends SystemSpecificCollection
{
    public Sysplex	getParent() throws AttributeNotSetException;
    public void		setParent(Sysplex value);

    public boolean	hasParent();

    public int		getGroupFunction() throws AttributeNotSetException;
    public void		setGroupFunction(int value);

    public boolean	hasGroupFunction();

}
