/*
 * Builds the Virtual Hosts table for a web server. getModel looks the server up in the detail data
 * by the generator's id, asks getContainer for the object that holds the hosts, and reads its
 * virtualHosts value through DataExtractor. Each element becomes one row of three text cells made
 * by TextGenerator, and the rows go into a DetailTableModel with the table content. Subclasses
 * override getContainer alone to read the hosts from another object.
 */
package com.seldelor.proxy.api.presentation.detail.custom.apache;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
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
 * This class models the Virtual Host table of a web server whose virtual hosts it holds itself
 */
public class ApacheVirtualHostGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("ApacheVirtualHostGenerator");

	/**
	 * Gets the object that holds the virtual hosts of the web server: the server itself here
	 * @param webServer - instance of the web server object
	 * @return ModelObjectLite instance of the container
	 */
	protected ModelObjectLite getContainer(ModelObjectLite webServer)
	{
		return webServer;
	}

	/**
	 * One row per virtual host of the container: name, document root and default web server.
	 * @return DetailTableModel instance
	 */
	public DetailTableModel getModel()
	{
		List data = new ArrayList(4);

		try
		{
			ModelObjectLite webServer = (ModelObjectLite)detailData.get(id);
			Object virtualHosts = DataExtractor.getValue( getContainer(webServer), "virtualHosts", detailData );
			// The null test sits in the loop condition, so a missing value gives zero rows. A
			// value that is not an array makes Array.getLength throw, and the catch below then
			// leaves an empty table.
			for( int i = 0; virtualHosts != null && i < Array.getLength(virtualHosts); i++ )
			{
				ModelObjectLite virtualHost = (ModelObjectLite)Array.get(virtualHosts, i);
				DetailTableData tData = new DetailTableData();
				// Every row carries the web server as its model object, not the virtual host it
				// shows.
				tData.setModelObject(webServer);
				tData.addColumn("Name");
				tData.addValue(TextGenerator.getComponent(virtualHost.getDisplayName()));
				tData.addColumn("Document Root");
				tData.addValue(TextGenerator.getComponent(String.valueOf(virtualHost.get("documentRoot"))));
				tData.addColumn("Default Web Server");
				tData.addValue(TextGenerator.getComponent(String.valueOf(virtualHost.get("defaultWebServer"))));
				data.add(tData);
			}
		}
		catch( Exception e ){  logger.error( e.toString(), e );  }
		return new DetailTableModel(data, id, tableContent, "Virtual Hosts");
	}
}
