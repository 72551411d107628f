/*
 * Builds the "NSAPI Modules" table for an iPlanet web server held in detailData under this
 * generator's id. getModel reads the server's "modules" value through DataExtractor, walks it as
 * an array, and gives each module one row with four text cells: Name, File Name, Init Functions
 * and Shared Lib Flags.
 */
package com.seldelor.proxy.api.presentation.detail.custom.iplanet;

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
 * This class models the NSAPI Module table of the IPlanet Web Server
 */
public class IPlanetNSAPIModuleGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("IPlanetNSAPIModuleGenerator");

	/**
	 * Gets the NSAPI modules table to be populated as part of the iPlanet Web Server Detail view
	 * @return DetailTableModel instance
	 */
	public DetailTableModel getModel()
	{
		List data = new ArrayList(4);

		// These two lookups sit outside the try, so an exception raised here propagates to the
		// caller instead of being logged.
		ModelObjectLite iplanetServer = (ModelObjectLite)detailData.get(id);
		Object modules = DataExtractor.getValue( iplanetServer, "modules", detailData );
		try
		{
			if (modules != null)
			{
				// java.lang.reflect.Array reads the value without knowing its array type; a value
				// that is not an array makes getLength throw, which the catch below logs.
				int length = Array.getLength(modules);
				if (length > 0)
				{
					for (int i = 0; i < length; i++)
					{
						ModelObjectLite module = (ModelObjectLite)Array.get(modules, i);
				 		DetailTableData tData = new DetailTableData();
				 		tData.setModelObject(module);
				 		tData.addColumn("Name");
				 		// Every property goes through DataExtractor with detailData, then
				 		// String.valueOf and getNonNullString, so each cell is text.
				 		String name = String.valueOf(DataExtractor.getValue(module, "name", detailData));
				 		tData.addValue(TextGenerator.getComponent(getNonNullString(name)));
				 		tData.addColumn("File Name");
				 		String fileName = String.valueOf(DataExtractor.getValue(module, "fileName", detailData));
				 		tData.addValue(TextGenerator.getComponent(getNonNullString(fileName)));
				 		tData.addColumn("Init Functions");
				 		String initFunctions = String.valueOf(DataExtractor.getValue(module, "initFunctions", detailData));
				 		tData.addValue(TextGenerator.getComponent(getNonNullString(initFunctions)));
				 		tData.addColumn("Shared Lib Flags");
				 		String sharedLibFlags = String.valueOf(DataExtractor.getValue(module, "sharedLibFlags", detailData));
				 		tData.addValue(TextGenerator.getComponent(getNonNullString(sharedLibFlags)));
						data.add(tData);
					}
				}
			}
			else
				logger.info("modules is NULL.");
		}
		catch( Exception e ){  logger.error( e.toString(), e );  }
		// Returned even when modules is null or a row fails; the table then holds only the rows
		// built before that point.
		return new DetailTableModel(data, id, tableContent, "NSAPI Modules");
	}
}
