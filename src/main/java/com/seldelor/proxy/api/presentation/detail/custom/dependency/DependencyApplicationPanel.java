/*
 * Builds the "Business Applications" table for an object. getModel runs the host or non-host
 * applications query through DependencyGenerator, keeps the returned list in a field, and makes
 * one row per application with a single Name cell. That cell is a popup whose listener is wired to
 * a J2EE module Contents action for the application at this panel's version. getApplications hands
 * back the stored list, so it should be read only after getModel.
 */
package com.seldelor.proxy.api.presentation.detail.custom.dependency;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to populate applications table of dependent business applications.
 */
public class DependencyApplicationPanel extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("DependencyApplicatonPanel");
	
	/**
	 * isHost selects the host variants of the applications query.
	 */
	public DependencyApplicationPanel(Guid objectId, long version, TableContent tableContentType, boolean isHost)
	{
		this.objectId = objectId;
		this.tableContent = tableContentType;
		this.version = version;
		this.isHost = isHost;
	}

	/**
	 * Returns the table model containing the applications table data.
	 * @return - DetailTableModel instance containg Business Applications data
	 */
	public DetailTableModel getModel()
	{
		ArrayList data = new ArrayList(4);

		try
		{
			int queryType;
			if (isHost)
				queryType = DependencyGenerator.HOST_APPLICATIONS;
			else
				queryType = DependencyGenerator.APPLICATIONS;

			// The list is stored in the field as well as iterated, so getApplications reflects the
			// last successful query.
			applications = DependencyGenerator.getDependency(queryType, objectId, version, session, getTopologyManager());
			
			for(Iterator it = applications.iterator(); it.hasNext();)
			{
				// Each element is cast to ModelObject, so this query's results are used as model
				// objects rather than dependencies.
				ModelObject mo = (ModelObject) it.next();
				DetailTableData tData = new DetailTableData();
				tData.setModelObject(mo);
				tData.addColumn("Name");
				PopupGenerator pGenerator = new PopupGenerator();
				pGenerator.setValue(null, mo.getDisplayName());
				Action action = new Action();
				action.setDisplayName("Contents");
				action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction"); 
				DetailListener listener = DataExtractor.getActionListener(action, mo, version);
				pGenerator.addListener(listener);
				tData.addValue(pGenerator);
				data.add(tData);
			}
		}
		catch(Exception e) 
		{
			// A failure is only logged: rows built before it are kept and a table is still
			// returned, possibly empty.
			logger.error( e.toString(), e );  
		}
		return new DetailTableModel(data, id, tableContent, "Business Applications");
	}

	/**
	 * Returns the list of applications
	 * @return applications - returns the list of applications
	 */
	public List getApplications()
	{
		// Null until getModel has stored a query result.
		return applications;
	}

	private Guid objectId = null;
	private long version = -1;
	private boolean isHost = false;
	private List applications = null;
}
