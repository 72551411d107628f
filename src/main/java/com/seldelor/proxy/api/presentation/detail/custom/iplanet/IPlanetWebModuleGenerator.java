/*
 * Builds the "Web Modules" table for an iPlanet web server from the same "modules" value that the
 * NSAPI table uses. getModel walks that array and maps each module's class name to a type label.
 * It skips any module whose class is not a CGI script, iPlanet JSP, iPlanet servlet or plain web
 * module. Kept modules get Type, Name and File Name text cells.
 */
package com.seldelor.proxy.api.presentation.detail.custom.iplanet;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.app.web.WebModule;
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
 * This class models the Web Module table of the IPlanet Web Server
 */
public class IPlanetWebModuleGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("IPlanetWebModuleGenerator");

	/**
	 * Gets the web modules table to be populated as part of the iPlanet Web Server Detail view
	 * @return DetailTableModel instance
	 */
	public DetailTableModel getModel()
	{
		List data = new ArrayList(4);
		ModelObjectLite iplanetServer = (ModelObjectLite)detailData.get(id);
		// Read outside the try, so an exception here propagates to the caller.
		Object modules = DataExtractor.getValue( iplanetServer, "modules", detailData );
		try
		{
			if( modules != null )
			{
				int length = Array.getLength(modules);
				if (length > 0)
				{
					for (int i = 0; i < length; i++)
					{
						ModelObjectLite module = (ModelObjectLite)Array.get(modules, i);
						// The type is decided before any row exists, so skipped modules leave no
						// partial row; for example a module of class IPlanetServlet gets the label
						// "Servlet Module".
						String className = module.getClassName();
						String type = "";
						if( className.equals("com.seldelor.platform.model.topology.app.web.CGIScript") )
							type = "CGI Script";
						else if( className.equals("com.seldelor.platform.model.topology.app.web.iplanet.IPlanetJSP") )
							type = "JSP Module";
						else if( className.equals("com.seldelor.platform.model.topology.app.web.iplanet.IPlanetServlet") )
							type = "Servlet Module";
						else if( className.equals(WebModule.class.getName()) )
							type = "Web Module";
						else
						{
							logger.info("Not a CGI/JSP or Servlet module, ignoring.");
							continue;
						}

						DetailTableData tData = new DetailTableData();
						tData.setModelObject(module);
						tData.addColumn("Type");
						tData.addValue(TextGenerator.getComponent(type));

						tData.addColumn("Name");
						String name = String.valueOf(DataExtractor.getValue(module, "name", detailData));
						tData.addValue(TextGenerator.getComponent(getNonNullString(name)));

						tData.addColumn("File Name");
						String fileName = String.valueOf(DataExtractor.getValue(module, "fileName", detailData));
						tData.addValue(TextGenerator.getComponent(getNonNullString(fileName)));
						data.add(tData);
					}
				}
			}
			else
				logger.info("modules is NULL.");
		}
		catch( Exception e ){  logger.error( e.toString(), e );  }
		// An exception stops the loop, and rows already built stay in the table.
		return new DetailTableModel(data, id, tableContent, "Web Modules");
	}
}
