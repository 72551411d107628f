package com.seldelor.proxy.api.presentation.detail.custom.appserver;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.app.StaticContentModule;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * This class extracts and returns the list of modules/libraries etc., that are
 * utilized by a given node/cluster.
 * 
 * 
 */
public class AppServerSoftwareModulesGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger(AppServerSoftwareModulesGenerator.class);

	/**
	 * Constructs a detail table (in the appServer context) which contains all
	 * the modules and libraries that are utlized by a given node/cluster.
	 * 
	 * @return The DetailTableModel containing the resulting table. It consists
	 *         of all modules and libraries that are utilized by the specified
	 *         cluster.
	 */
	public DetailTableModel getModel()
	{
		// The capacity is only an initial size; more rows are accepted.
		List data = new ArrayList(4);
		try
		{
			// The outer catch returns whatever rows were collected before a failure, rather than
			// no table.
			ModelObjectLite appServer = (ModelObjectLite) detailData.get(id);
			Object modules = DataExtractor.getValue(appServer, "modules", detailData);

			if (modules != null)
			{
				int i = 0;
				int length = Array.getLength(modules);
				for (i = 0; i < length; i++)
				{
					try
					{
						ModelObjectLite module = (ModelObjectLite) Array.get(modules, i);
						// Static content modules are excluded by comparing class names as strings,
						// not by instanceof.
						if (!StaticContentModule.class.getName().equals(module.getClassName()))
						{
							DetailTableData tData = new DetailTableData();
							// The row is bound to the app server, not to the module it describes.
							tData.setModelObject(appServer);

							tData.addColumn("Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(module.get("name"))));
							tData.addColumn("File Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(module.get("fileName"))));
							
							data.add(tData);
							

						}
						else
						{
							logger.info("Got a module which is StaticContent, continuing");
						}

					}
					catch (Exception e)
					{
						// A failure on one module is logged and only that module is skipped.
						logger.error(e.toString(), e);
					}

				}
			}
		}

		catch (Exception e)
		{

			logger.error(e.toString(), e);
		}

		return new DetailTableModel(data, id, tableContent, "Software Modules");
	}
}
