/*
 * Builds the load balancer table for one BigIP VIP function. getModel reads the function object
 * stored in detailData under id, walks its vips array and each vip's virtualServices array, and
 * adds one row per virtual service. The row is filled with the virtual IP, port, pool, last hop
 * pool, rule and three flags only when the function's name matches "BigIPVipFunction". Any other
 * name still yields an empty row for each service. Failures are logged rather than thrown: a
 * failing vip skips its remaining services, and a failure outside the vip loop returns whatever
 * rows were already collected.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the virtual services of a BigIP VIP function.
 */
public class BigIPLoadBalancerGenerator extends CustomTableGenerator {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("BigIPLoadBalancerGenerator");
	/**
	 * Compared case-insensitively with the function's name to decide whether rows get any columns.
	 */
	private static final String LOAD_BALANCER = "BigIPVipFunction";
	
	
	public DetailTableModel getModel() {
		List data = new ArrayList(4);
		logger.debug("init():entered");
		try {
			// The function object is looked up in the shared detailData map by this generator's
			// id, and the same map is passed to every DataExtractor.getValue call below.
			ModelObjectLite vipFunction = (ModelObjectLite)detailData.get(id);
			
			String name = (String)vipFunction.get("name");
			logger.debug("init():vipFunction.getName()="+name);
			boolean loadBalancer=false;
			if(name.equalsIgnoreCase(LOAD_BALANCER)){
				loadBalancer=true;
			}
			
			
			
			Object vips = DataExtractor.getValue(vipFunction, "vips", detailData);
			
			if (vips != null) {
				// vips is read through java.lang.reflect.Array, so any array type returned by
				// DataExtractor is accepted; a null vips leaves the table empty.
				for (int j = 0; j < Array.getLength(vips); j++) {
					// The try is per vip, so an error in one vip does not drop the others,
					// although rows already added for that vip's earlier services remain.
					try{
						ModelObjectLite vip = (ModelObjectLite)Array.get(vips, j);
						
						ModelObjectLite vipAddress = (ModelObjectLite) DataExtractor.getValue(vip, "vipAddress", detailData);
						String virtualIp = (String) vipAddress.get("dotNotation");
						logger.debug("init():got a virtualIP="+virtualIp);
						Object virtualService = DataExtractor.getValue(vip, "virtualServices", detailData);
						logger.debug("init():for this vip no of virtualServices="+Array.getLength(virtualService));
						if (virtualService != null) {
							for (int k = 0; k < Array.getLength(virtualService); k++) {
								logger.debug("init():got a virtual service no="+k);
								ModelObjectLite vir = (ModelObjectLite) Array.get(virtualService, k);
								// The unboxing casts here and for the three flags below throw if
								// the attribute is missing, which ends this vip's loop in the
								// catch below.
								int virtualPort = (Integer) vir.get("virtualPort");
								logger.debug("init():virtualPort"+virtualPort);
								
								// String.valueOf turns a null value into the text "null", so a
								// missing port type, pool name or rule shows as "null" rather than
								// failing.
								String virtualPortType = String.valueOf(DataExtractor.getValue(vir, "virtualPortType", detailData));
								logger.debug("init():virtualPortType="+virtualPortType);
								
								String poolName = String.valueOf(DataExtractor.getValue(vir, "poolName", detailData));
								logger.debug("init():poolName="+poolName);
								ModelObjectLite realServerGroup = null;
								// The real server group is fetched only for a named pool, so a
								// pool of "none" keeps realServerGroup null and falls to the plain
								// text branch below.
								if (!"none".equals(poolName)) {
									realServerGroup = (ModelObjectLite) DataExtractor.getValue(vir, "realServerGroup", detailData);
									logger.debug("init():realServerGrp="+realServerGroup);
								}
								
								ModelObjectLite lastHopPool = (ModelObjectLite) DataExtractor.getValue(vir, "lastHopPool", detailData);
								logger.debug("init():last hop pool="+lastHopPool);
								
								String ruleName = String.valueOf(DataExtractor.getValue(vir, "rule", detailData));
								logger.debug("init():rule name="+ruleName);
								
								boolean fwdEnabled = (Boolean)vir.get("forwardingEnabled");
								logger.debug("init():   fwdEnabled="+fwdEnabled);
								boolean arpEnabled = (Boolean)vir.get("virtualServiceARPEnabled");
								logger.debug("init():arpEnabled="+arpEnabled);
								boolean mayUseProxy = (Boolean)vir.get("mayUseProxy");
								logger.debug("init():mayUseProxy="+mayUseProxy);
								
								// The row is added even when loadBalancer is false, in which case
								// it has no columns.
								DetailTableData tData = new DetailTableData();
								if(loadBalancer){
									
									logger.debug("init():its a load balancer");
									// The row is tied to the parent VIP function, not to the
									// individual virtual service.
									tData.setModelObject(vipFunction);
									tData.addColumn("Virtual IP");
									tData.addValue(TextGenerator.getComponent(virtualIp));
									
									tData.addColumn("Virtual Port");
									tData.addValue(TextGenerator.getComponent(convertPort(virtualPort)));
									// A popup is built only when a real server group was found,
									// showing the group's display name; otherwise the cell shows
									// the pool name as text, for example "none".
									if(!"none".equals(poolName) && poolName!=null && realServerGroup!=null){
										logger.debug("init():adding a popup for poolName="+poolName );
										tData.addColumn("Pool Name");
									  	PopupGenerator pGenerator = new PopupGenerator();
										pGenerator.setValue(null,realServerGroup.getDisplayName());
										Action action = new Action();
										action.setDisplayName("Contents");
										action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
										// The listener opens the "Contents" action on the real
										// server group for the current version.
										DetailListener listener = DataExtractor.getActionListener(action, realServerGroup, version);
										pGenerator.addListener(listener);
										tData.addValue(pGenerator);
										
										}
									else{
										tData.addColumn("Pool Name");
										tData.addValue(TextGenerator.getComponent(String.valueOf(poolName)));
									}
									
									// The popup is used whenever a last hop pool object was found;
									// otherwise the cell shows String.valueOf of null, that is
									// "null".
									if((!"none".equals(lastHopPool) && lastHopPool!=null)){
										logger.debug("init():adding a popup for lasthop pool");
										tData.addColumn("LastHop Pool");
										PopupGenerator pGenerator = new PopupGenerator();
										pGenerator.setValue(null,lastHopPool.getDisplayName());
										Action action = new Action();
										action.setDisplayName("Contents");
										action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
										DetailListener listener = DataExtractor.getActionListener(action, lastHopPool, version);
										pGenerator.addListener(listener);
										tData.addValue(pGenerator);
									
									}
									else{
										logger.debug("init():no lasthop pool");
										tData.addColumn("LastHop Pool");
										tData.addValue(TextGenerator.getComponent(String.valueOf(lastHopPool)));
									}
									
									tData.addColumn("Rule");
									tData.addValue(TextGenerator.getComponent(String.valueOf(ruleName)));
									
									tData.addColumn("ForwadingEnabled");
									tData.addValue(TextGenerator.getComponent(String.valueOf(fwdEnabled)));
									
									tData.addColumn("ARPEnabled");
									tData.addValue(TextGenerator.getComponent(String.valueOf(arpEnabled)));
									
									tData.addColumn("MayUseProxy");
									tData.addValue(TextGenerator.getComponent(String.valueOf(mayUseProxy)));
									
								}
								
								
								data.add(tData);
								
							}
						}
					}
					catch(Exception e){
						logger.error(e.toString(), e);
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		
		// The model is returned even after an error, so the caller always receives a table,
		// possibly empty.
		return new DetailTableModel(data,id,tableContent,"Load Balancer");
	}
	
	/**
	 * @param port the port number, -1 meaning any port
	 * @return the port as text
	 */
	private String convertPort(int port) {
		// -1 is shown as "any"; any other value is shown as its number, for example 80 as "80".
		if(port==-1)
			return "any";
		return String.valueOf(port);
	}

	
}
