package com.seldelor.proxy.api.presentation.detail.custom.bizservice;

import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.custom.application.ApplicationComponentDependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Lists the components a business service depends on, together with the application name of each dependency.
 */
public class BusinessServiceComponentDependencyGenerator extends ApplicationComponentDependencyGenerator {
	
	private static final long serialVersionUID = 1L;
	/**
	 * add extra column if needed
	 * @param tData 
	 * @param bean 
	 */
	protected void handleExtraColumns(DetailTableData tData, DependencyBean bean) {
		// The column name and its value are added as a pair, so the new header always lines up
		// with the value in the same row.
		tData.addColumn("Application Name");
		tData.addValue(TextGenerator.getComponent(bean.getApplicationName()));
	}
	
	
	/**
	 * get the list of components the business service depends on
	 * @return 
	 * @throws UserException 
	 * @throws RemoteException 
	 */
	protected List getComponents() throws RemoteException, UserException {
		// The arguments go in the order version, session, id here, while the host lookup in the
		// sibling generators takes id first.
		return BizHelper.getBizServiceDependentComponents(version,session,id);
	}
	
}
