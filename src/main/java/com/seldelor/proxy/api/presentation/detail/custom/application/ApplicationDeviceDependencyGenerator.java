/*
 * Supplies the device list for an application's dependency table. It takes the hosts returned by
 * getAppDependentHosts, follows each host's L2 connectivity mappings and collects the model object
 * at the end of each mapping. Devices are deduplicated by Guid and kept in first-seen order.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.custom.bizservice.BusinessServiceComponentGenerator;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.proxy.util.ConnectivityMapping;
import com.seldelor.proxy.util.L2ConnectivityUtils;
import com.seldelor.topomgr.TopologyManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ApplicationDeviceDependencyGenerator extends BusinessServiceComponentGenerator {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory
			.getSimpleLogger(ApplicationDeviceDependencyGenerator.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.seldelor.proxy.api.presentation.detail.custom.bizservice.BusinessServiceComponentGenerator
	 * #getComponents()
	 */
	@SuppressWarnings("unchecked")
	protected List getComponents() throws RemoteException, UserException {

		try {
			List<ModelObject> list = new ArrayList<ModelObject>();
			TopologyManager topologyManager = getTopologyManager();

			// Here id is still the field. Inside the loop, a local id of the same name shadows it
			// with each host's Guid.
			List appDependentHosts = BizHelper.getAppDependentHosts(version,
					session, id);

			// To store all the processed ids.
			HashSet<Guid> idSet = new HashSet<Guid>();

			// get all the L2 devices connected to the above results
			
			if(appDependentHosts != null){
				for (Iterator iterator = appDependentHosts.iterator(); iterator
						.hasNext();) {
					ModelObject host = (ModelObject) iterator.next();
					Guid id = host.getGuid();
					Collection devices = L2ConnectivityUtils
							.getIPDeviceL2Mappings(topologyManager, id);
					if(devices != null){
						for (Iterator iterator2 = devices.iterator(); iterator2.hasNext();) {
							ConnectivityMapping mapping = (ConnectivityMapping) iterator2
									.next();
							ModelObject device = mapping.getEndModelObject();
							Guid deviceId = device.getGuid();
							logger.debug(new StringBuffer()
									.append("Dealing with id ").append(deviceId)
									.toString());
							// HashSet.add returns false for a Guid already seen, so a device
							// reached from two hosts is listed once, at its first position.
							if (idSet.add(deviceId)) // handle addition
							{
								logger.debug("Device has not been handled, adding it");
								device.getAllAttributes();
								list.add(device);
							}
	
						}
					}
				}
			}
			return list;
		} catch (Exception e) {
			// Any failure, including a null host or device, is rethrown as a RemoteException that
			// carries only the original exception's text, not its stack trace.
			throw new RemoteException(e.toString());
		}
	}

}
