package com.seldelor.platform.model.topology.net.vip.bigip;

import com.seldelor.platform.model.topology.net.vip.VipFunction;

/*WSSDOC-component*
 * <P>Virtual IP function of an F5 BIG-IP device.</P>
*WSSDOC-component*/
public interface BigIPVipFunction extends VipFunction {
}
