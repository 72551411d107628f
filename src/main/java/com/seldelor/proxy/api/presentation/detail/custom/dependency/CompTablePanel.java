/*
 * Builds the components table for an object's dependencies, or its contained software servers when
 * the host flag is set. getModel picks a DependencyGenerator query from that flag and keeps the
 * result in a DependencyTableModel field. renderData then turns each model row into
 * DetailTableData: one text cell per model column, a Contents popup wired to a J2EE module action,
 * and a Type cell from addType. addType fetches the row object again at the stored version and
 * names its type from the screen layout of its class. getBeans separately turns Dependency objects
 * into DependencyBean rows labelled by which end this object is.
 */
package com.seldelor.proxy.api.presentation.detail.custom.dependency;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DependencyTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TypeGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenLayoutParser;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used to populate components table of dependent business applications.
 */
public class CompTablePanel extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("CompTablePanel");

	/**
	 * Keeps the object id, topology version and table kind for later queries; session and
	 * detailData are not declared in this class and are set here for the inherited generator code.
	 */
	public CompTablePanel(Guid objectId, long version, TableContent type, boolean hostContainedSoftwareServers, SessionContext sessionContext, Map map)
	{
		this.objectId = objectId;
		this.version = version;
		this.tableContent = type;
		this.hostContainedSoftwareServers = hostContainedSoftwareServers;
		session = sessionContext;
		detailData = map;
	}

	/**
	 * Gets the DependencyBean list from the list of Dependency objects passed in
	 * @param dependencies - list of Dependency objects
	 * @return List - list of Dependency Beans
	 * @throws Exception
	 */
	protected List getBeans(List dependencies) throws Exception
	{
		ArrayList dep = new ArrayList(4);
	    for (Iterator it = dependencies.iterator(); it.hasNext();)
		{
	        Dependency dependency = (Dependency) it.next();
	        DependencyBean dBean = new DependencyBean();
	        dBean.setDependency(dependency);
	        // The target of a dependency is its provider and the source is its dependent, and the
	        // bean shows the end that is not this object: if objectId equals the target's guid,
	        // the row reads "Provider" and names the source.
	        ModelObject providerId = dependency.getTarget();
	        ModelObject dependentId = dependency.getSource();
	        ModelObject objectToFind = null;
	        if (objectId.equals(providerId.getGuid()))
	        {
	            dBean.setDependencyString("Provider");
	            objectToFind = dependentId;
			}
	        else if (objectId.equals(dependentId.getGuid()))
	        {
	            dBean.setDependencyString("Dependent");
	            objectToFind = providerId;
			}
	        ModelObject result = objectToFind;
	        dBean.setProviderName(result.getDisplayName());
	        dBean.setModelObject(result);
	        dep.add(dBean);
	    }
	    return dep;
	}

	private ModelObject getObject(Guid objectToFind) throws Exception
	{
		TopologyManager tm = getTM(version);
		return tm.getObjectByGuid(objectToFind);
	}

	/**
	 * Returns the table model containing the components table.
	 * @return  contains dependent components table data
	 */
	public DetailTableModel getModel()
	{
		try
		{
		  // The host flag switches between the hosted-servers query and the component-dependencies
		  // query; the same flag later picks the table title.
		  int queryType;
		  if (hostContainedSoftwareServers)
			  queryType = DependencyGenerator.HOSTED_SERVERS;
		  else
			  queryType = DependencyGenerator.COMPONENT_DEPENDENCIES;
		  List dependencies = DependencyGenerator.getDependency(queryType, objectId, version, session, getTopologyManager());
		  // The field must be set before renderData, which reads its rows and columns.
		  dependencyTableModel = new DependencyTableModel(dependencies, hostContainedSoftwareServers);
			return renderData();
		}
		catch (Exception e)
		{
			// Any failure in the query or the rendering yields null instead of a table, while
			// addType only blanks its own cell.
			logger.error(e.toString(), e);
			return null;
		}
	}

	/**
	 * Builds the table model containing the components table.
	 * @return  contains dependent components table data
	 */
	private DetailTableModel renderData()
	{
		int rows = dependencyTableModel.getRowCount();
		int columns = dependencyTableModel.getColumnCount();
		ArrayList data = new ArrayList(4);

		// Each row gets the model's columns followed by Contents and Type, so with three model
		// columns a row holds five cells, in that order.
		for (int i = 0; i < rows; i++)
		{
			DetailTableData tData = new DetailTableData();
			ModelObject modelObject = dependencyTableModel.getModelObject(i);
			tData.setModelObject(modelObject);

			for (int j = 0; j < columns; j++)
			{
				tData.addColumn( dependencyTableModel.getColumnName(j) );
			 	// Every value becomes text through String.valueOf, whatever its type.
			 	tData.addValue(TextGenerator.getComponent(String.valueOf(dependencyTableModel.getValueAt(i, j))));
			}

			tData.addColumn("Contents");
			PopupGenerator pGenerator = new PopupGenerator();
			// A failure reading the display name is only logged; the popup still gets its listener
			// and is added, so the Contents column is filled for every row.
			try
			{
				pGenerator.setValue(null, dependencyTableModel.getModelObject(i).getDisplayName());
			}
			catch (Exception e){  logger.error( e.toString(), e );  }
			Action action = new Action();
			action.setDisplayName("Contents");
			// The action class is named by a string, so the compiler does not check it.
			action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
			DetailListener listener = DataExtractor.getActionListener(action, dependencyTableModel.getModelObject(i), version);
			pGenerator.addListener(listener);
			tData.addValue(pGenerator);

			// Add Type
			addType(tData, modelObject);
			data.add(tData);
		}

		String displayName ="";
		if (hostContainedSoftwareServers)
			displayName = "Contained Software Servers";
		else
			displayName = "Components";
		return new DetailTableModel(data, id, tableContent, displayName);
	}

	/**
	 * Adds the Type column to the table
	 * @param tData - table data
	 * @param modelObject - object whose type is to be found
	 */
	protected void addType(DetailTableData tData, ModelObject modelObject)
	{
		// The column is added before the lookup, so a failed lookup still leaves a cell holding
		// the empty string and the row keeps its column count.
		tData.addColumn("Type");
		String type = "";
		try
		{
			Guid acGuid = modelObject.getGuid();
			// The TypeGenerator is built on the freshly fetched object, while the class name below
			// comes from the row's own object.
			ModelObject mo = getObject(acGuid);

			TypeGenerator typeGenerator = new TypeGenerator(mo);
			String clazzName = null;
			// Lightweight objects carry their class name directly; other model objects are named
			// by the model interface the introspector finds for them.
			if (modelObject instanceof ModelObjectLite)
			{
				 ModelObjectLite uim = (ModelObjectLite)modelObject;
				 clazzName = uim.getClassName();
			}
			else if (modelObject instanceof ModelObject)
			{
				 clazzName = InterfaceIntrospector.getModelObjectInterface(modelObject).getName();
			}
			Layout layout = ScreenLayoutParser.getInstance().getLayout(clazzName);
			typeGenerator.setTypeName(layout.getDisplayName());
			type = typeGenerator.toString();
		}
		catch (Exception e) {  logger.error( e.toString(), e );  }
		tData.addValue(type);
	}

	/**
	 * Filled by getModel and read by renderData; null until the first query.
	 */
	private DependencyTableModel dependencyTableModel = null;
	private long version = -1;
	private Guid objectId = null;
	/**
	 * Chooses both the query kind and the table title.
	 */
	private boolean hostContainedSoftwareServers = false;
}
