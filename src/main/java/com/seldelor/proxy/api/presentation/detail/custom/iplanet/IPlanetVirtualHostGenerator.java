/*
 * Builds the "Virtual Hosts" table for an iPlanet web server by reusing the Apache virtual host
 * generator and overriding how the container is found. getModel takes the server from detailData
 * under this generator's id and asks getContainer for the object holding the virtual hosts. It
 * then makes one row per host with Name, Document Root and Default Web Server text cells.
 */
package com.seldelor.proxy.api.presentation.detail.custom.iplanet;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.custom.apache.ApacheVirtualHostGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * This class models the Virtual Host table of the IPlanet (iPlanet) Web Server
 */
public class IPlanetVirtualHostGenerator extends ApacheVirtualHostGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("IPlanetVirtualHostGenerator");

	/**
	 * Gets the container of the web server object
	 * @param webServer - instance of the web server object
	 * @return ModelObjectLite instance of the container
	 */
	protected ModelObjectLite getContainer(ModelObjectLite webServer)
	{
		// The container is read as the server's "container" property through DataExtractor;
		// getModel reads "virtualHosts" from it, not from the server.
		ModelObjectLite container = (ModelObjectLite)DataExtractor.getValue(webServer, "container", detailData);
		return container;
	}

	/**
	 * Constructs and returns the model for the Virtual Hosts table panel
	 * @return DetailTableModel instance
	 */
	public DetailTableModel getModel()
	{
		List data = new ArrayList(4);

		try
		{
			ModelObjectLite apacheServer = (ModelObjectLite)detailData.get(id);
			ModelObjectLite container = getContainer(apacheServer);
			Object virtualHosts = DataExtractor.getValue( container, "virtualHosts", detailData );
			if( virtualHosts != null )
			{
				for( int i = 0,length = Array.getLength(virtualHosts); i < length; i++ )
				{
					// Each host has its own try, so one bad element is logged and skipped while
					// the rest still get rows.
					try
					{
						ModelObjectLite virtualHost = (ModelObjectLite)Array.get(virtualHosts, i);
						DetailTableData tData = new DetailTableData();
						// Rows are tied to the server object, not to the virtual host itself.
						tData.setModelObject(apacheServer);

						tData.addColumn("Name");
						String displayName = (String)DataExtractor.getValue(virtualHost, "displayName", detailData);
						tData.addValue(TextGenerator.getComponent(displayName));

						tData.addColumn("Document Root");
						// Document root and default server are read straight from the object,
						// bypassing DataExtractor, and rendered with String.valueOf.
						tData.addValue(TextGenerator.getComponent(String.valueOf(virtualHost.get("documentRoot"))));

						tData.addColumn("Default Web Server");
						tData.addValue(TextGenerator.getComponent(String.valueOf(virtualHost.get("defaultWebServer"))));
						data.add(tData);
					}
					catch( Exception e ){  logger.error( e.toString(), e );  }
				}
			}
		}
		catch( Exception e ){  logger.error( e.toString(), e );  }
		return new DetailTableModel(data, id, tableContent, "Virtual Hosts");
	}
}
