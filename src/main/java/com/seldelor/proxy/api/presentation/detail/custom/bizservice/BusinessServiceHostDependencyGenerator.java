package com.seldelor.proxy.api.presentation.detail.custom.bizservice;

import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A list of hosts a business service depends on
 */
public class BusinessServiceHostDependencyGenerator extends BusinessServiceComponentGenerator {
	private static final long serialVersionUID = 1L;
	
	/**
	 * get the hosts the business service depends on
	 * @return 
	 * @throws UserException 
	 * @throws RemoteException 
	 */
	protected List getComponents() throws RemoteException, UserException {
		// The arguments go in the order id, version, session here, unlike the component lookups.
		// Each host then becomes a row in the inherited getModel according to its runtime type.
		return BizHelper.getBizServiceDependentHosts(id,version,session);
	}
	
}
