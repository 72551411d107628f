/*
 * Lists an application's components by reusing BusinessServiceComponentGenerator with a different
 * source and row layout. getComponents fetches components for id, version and session.
 * handleResult turns one ApplicationComponent into a row with Functional Group, Component Server
 * and Component Module columns.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.custom.bizservice.BusinessServiceComponentGenerator;
import com.seldelor.proxy.common.ApplicationComponent;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.List;

public class ApplicationComponentGenerator extends BusinessServiceComponentGenerator
{

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogFactory.getLogger("ApplicationComponentGenerator");
    
    
    protected List getComponents() throws RemoteException, UserException {
        return BizHelper.getApplicationComponents(id, version, session);
    }
    
    /**
     * Casts obj to ApplicationComponent. An object of another type throws, is logged and adds no
     * row.
     */
    protected void handleResult(Object obj, List data){
        try{
            ApplicationComponent component = (ApplicationComponent)obj;
            
            DetailTableData dData = new DetailTableData();
            dData.addColumn("Functional Group");
            dData.addValue(component.getFunctionalGroup());
            
            dData.addColumn("Component Server");
            // For a module, the server cell shows the parent application server, or stays empty if
            // there is none; otherwise the component itself is the server.
            if(component.isModule()){
                ModelObject parentAppServer = component.getParentAppServer();
                if(parentAppServer != null){
                    DetailTableData detailTableData = addPopup(parentAppServer , "Name");
                    dData.addValue(detailTableData.getValue(0));
                }else{
                    dData.addValue("");
                }
            }else{
                DetailTableData tData = addPopup(component.getModelObject() , "Component Server");
                dData.addValue(tData.getValue(0));
            }
            
            dData.addColumn("Component Module");
            // The module cell holds the component only when it is a module, so a plain server's
            // row has an empty module cell.
            if(component.isModule()){
                DetailTableData tData = addPopup(component.getModelObject() , "Module");
                dData.addValue(tData.getValue(0));
            }else{
                dData.addValue("");
            }
            
            // Added last, so a failure midway leaves no partial row in data.
            data.add(dData);
            
        }catch(Exception e){
            logger.error(e.toString(), e);
        }

    }
}
