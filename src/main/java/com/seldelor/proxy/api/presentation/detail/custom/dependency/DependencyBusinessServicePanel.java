package com.seldelor.proxy.api.presentation.detail.custom.dependency;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to populate business services table of dependent business services.
 */
public class DependencyBusinessServicePanel extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("DependencyBusinessServicePanel");
	
	public DependencyBusinessServicePanel(Guid objectId, long version, TableContent tableContentType, boolean isHost)
	{
		this.objectId = objectId;
		this.version = version;
		this.tableContent = tableContentType;
		this.isHost = isHost;
	}


	/**
	 * Returns the table model containing the business services table data.
	 * @return  contains dependent business services data
	 */
	public DetailTableModel getModel()
	{
		// "all" collects services from the direct query and from each application; "data" holds
		// one row per entry.
		List data = new ArrayList(4);
		ArrayList all = new ArrayList();

		try
		{
			int queryType;
			if (isHost)
				queryType = DependencyGenerator.HOST_BUSINESS_SERVICES;
			else
				queryType = DependencyGenerator.BUSINESS_SERVICES;

			List bizServices = DependencyGenerator.getDependency(queryType, objectId, version, session, getTopologyManager());

			// A null result adds nothing.
			if (bizServices != null)
				all.addAll(bizServices);

			// Add if any of the applications depend on this biz service
			if (!isHost && applications != null)
			{
				Iterator it = applications.iterator();
				while (it.hasNext())
				{
					ModelObject modelObject = (ModelObject) it.next();
					// The same non-host query, run on each application's guid.
					bizServices = DependencyGenerator.getDependency(DependencyGenerator.BUSINESS_SERVICES,
										 modelObject.getGuid(), version, session, getTopologyManager());

					if (bizServices != null)
						all.addAll(bizServices);
				}
			}

			// Build a row for each business service
			for(Iterator it = all.iterator(); it.hasNext();)
			{
				ModelObject mo = (ModelObject) it.next();
				data.add(addPopup(mo, "Name"));
			}
		}
		catch(Exception e) 
		{
			// Rows built before a failure are kept.
			logger.error( e.toString(), e );
		}

		return new DetailTableModel(data, id, tableContent, "Business Services");
	}

	/** 
	 * Returns the list of applications.
	 * @return applications
	 */ 
	public List getApplications()
	{
		return applications;
	}

	/**
	 * Set the list of applications
	 * @param applications - list of applications
	 */
	public void setApplications(List applications)
	{
		this.applications = applications;
	}

	private Guid objectId = null;
	private long version = -1;
	private boolean isHost = false;
	private List applications = null;
}
