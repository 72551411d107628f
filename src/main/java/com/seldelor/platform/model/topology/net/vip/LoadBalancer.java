package com.seldelor.platform.model.topology.net.vip;


/*WSSDOC-component*
 * <P>Logical device that performs load balancing for services.</P>
*WSSDOC-component*/
public interface LoadBalancer extends VipFunction {
  
}
