/*
 * Builds the Business Services table for the current object. It asks DependencyGenerator for the
 * business-service dependencies of id at the current version and session, then adds one popup row
 * per returned model object under the Name column. Failures are logged and yield an empty table
 * rather than an exception.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationBizServiceDependencyGenerator extends CustomTableGenerator{

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogFactory.getSimpleLogger(ApplicationBizServiceDependencyGenerator.class);

    @SuppressWarnings("unchecked")
	public DetailTableModel getModel()
    {
        List data = new ArrayList(4);

        try
        {
            // dependency type 2: business services
            List bizServices = DependencyGenerator.getDependency(DependencyGenerator.BUSINESS_SERVICES, id, version, session, getTopologyManager());
            
            // Each element is cast to ModelObject. A null list or an element of another type
            // throws and ends the loop, keeping the rows added so far.
            for (Iterator iter = bizServices.iterator(); iter.hasNext();)
            {
                ModelObject mo = (ModelObject) iter.next();
                data.add(addPopup(mo, "Name"));

            }
        }
        catch(Exception e)
        {
            logger.error(e.toString(), e);
        }
        
        return new DetailTableModel(data, id,tableContent,"Business Services");
    }
}
