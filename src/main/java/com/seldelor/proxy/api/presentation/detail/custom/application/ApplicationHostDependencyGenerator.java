/*
 * Supplies the hosts the application depends on, taken from BizHelper for version, session and id,
 * as the component list for the inherited BusinessServiceComponentGenerator table.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.custom.bizservice.BusinessServiceComponentGenerator;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.List;

public class ApplicationHostDependencyGenerator extends BusinessServiceComponentGenerator
{

    private static final long serialVersionUID = 1L;
    
    protected List getComponents() throws RemoteException, UserException {
        return BizHelper.getAppDependentHosts(version, session, id);
    }
}
