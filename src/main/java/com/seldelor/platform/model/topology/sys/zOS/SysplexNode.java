/*
 * Gives an implementing type, such as ZOS, a get/set/has link to the Sysplex it belongs to.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;

public interface SysplexNode
{
    public Sysplex	getSysplex() throws AttributeNotSetException;
    public void		setSysplex(Sysplex value);

    public boolean	hasSysplex();

}
