package com.seldelor.proxy.api.presentation.detail.custom.bizservice;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.proxy.util.ConnectivityMapping;
import com.seldelor.proxy.util.L2ConnectivityUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the devices connected at layer 2 to the hosts a business service depends on
 */
public class BusinessServiceDeviceDependencyGenerator extends BusinessServiceComponentGenerator {
	
	private static final long serialVersionUID = 1L;

	/**
	 * get the devices with a layer 2 mapping to the hosts the business service depends on
	 * @return 
	 * @throws UserException 
	 * @throws RemoteException 
	 */
	protected List getComponents() throws RemoteException, UserException {
		// Every failure is rethrown as a RemoteException that carries only the message text, so
		// the original stack trace is not kept. The inherited getModel catches it and returns an
		// empty table.
		try {
			ArrayList list = new ArrayList();
			List bsDependentHosts = BizHelper.getBizServiceDependentHosts(id,version,session);
			if (bsDependentHosts != null) {
				Iterator it = bsDependentHosts.iterator();
				while (it.hasNext()) {
					ModelObject host = (ModelObject)it.next();
					// This local id shadows the field id for the mapping lookup of each host.
					Guid id = host.getGuid();
					Collection devices = L2ConnectivityUtils.getIPDeviceL2Mappings(getTopologyManager(),id);
					if (devices != null) {
						Iterator it2 = devices.iterator();
						while (it2.hasNext()) {
							ConnectivityMapping mapping = (ConnectivityMapping) it2.next();
							ModelObject device = mapping.getEndModelObject();
							device.getAllAttributes();
							// There is no duplicate check, so a device mapped to several hosts
							// appears once per mapping.
							list.add(device);
						}
					}
				}
			}
			
			
			return list;
		
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

}
