/*
 * Builds the "Config Files" table for the object at id, with one row per entry in its
 * "configContents" array. Each entry passes through getContent, gets a type label from its class
 * name, and gets a name cell as a ConfigFileGenerator whose DetailListener carries the content
 * object and version. When shouldAddColumns returns true, which is the default, size,
 * last-modified, owner, group and permission columns follow. The two protected hooks can be
 * overridden by subclasses to change which object each row shows and how wide the rows are.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.ConfigFileGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ConfigFilesGenerator extends CustomTableGenerator 
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("ConfigFilesGenerator");
	
	@Override
	public DetailTableModel getModel() 
	{	
		List data = new ArrayList(4);
		// These two lookups sit outside the try, so their exceptions reach the caller of getModel
		// instead of being logged.
		ModelObjectLite appServer = (ModelObjectLite)detailData.get(id);
		Object configContents =	DataExtractor.getValue(appServer, "configContents", detailData);
		try 
		{
			if(configContents != null)
			{
				int length = Array.getLength(configContents);
				
				// An empty array yields an empty table with no log entry; only a null value is
				// logged.
				if(length > 0)
				{
					for (int i = 0; i < length; i++) 
					{
						// A single try wraps the whole loop, so one failing entry ends processing
						// of all later entries, while rows already added stay in the table.
						ModelObjectLite configContent = (ModelObjectLite)Array.get(configContents, i);
						
						ModelObjectLite content = getContent(configContent);
						
						String className = content.getClassName();
						
						// The type is picked by exact class-name match: the Directory model class
						// gives "Directory", the Data model class gives "Data", and any other
						// class, including subclasses of those two, gives "File".
						String type = "";
						
						if(className.equals("com.seldelor.platform.model.topology.sys.Directory"))
						{
							type = "Directory";
						}
						else if(className.equals("com.seldelor.platform.model.topology.sys.Data"))
						{
							type = "Data";
						}
						else
						{
							type = "File";
						}
						
						DetailTableData tData = new DetailTableData();
						tData.setModelObject(content);
						
						tData.addColumn("Type");
						tData.addValue(TextGenerator.getComponent(type));
						
						tData.addColumn("Name");
						// A missing display name becomes the string "null" here before
						// getNonNullString is applied.
						String name = String.valueOf(DataExtractor.getValue(content, "displayName", detailData));
						ConfigFileGenerator generator = new ConfigFileGenerator();
						// The listener carries the content object and version, so the name cell is
						// tied to this specific entry.
						DetailListener listener = new DetailListener();
						// display type for config file contents
						listener.setDisplayType(9);
						listener.setModelObject(content);
						listener.setVersion(version);
						generator.addListener(listener);
						
						generator.setValue(null, getNonNullString(name));
						tData.addValue(generator);
						
						// When the hook returns false, each row has only the Type and Name
						// columns.
						if(shouldAddColumns())
						{
							tData.addColumn("Size");
							String size = String.valueOf(DataExtractor.getValue(content, "size", detailData));
							tData.addValue(TextGenerator.getComponent(getNonNullString(size)));
							
							tData.addColumn("Last Modified");
							String lastModified = String.valueOf(DataExtractor.getValue(content, "lastModified", detailData));
							// The raw last-modified value is passed through DateGenerator.getDate,
							// and the result is added without a TextGenerator wrapper.
							tData.addValue(getNonNullString(DateGenerator.getDate(lastModified)));
							
							tData.addColumn("Owner");
							String owner = String.valueOf(DataExtractor.getValue(content, "owner", detailData));
							tData.addValue(TextGenerator.getComponent(owner));
							
							tData.addColumn("Group");
							String group = String.valueOf(DataExtractor.getValue(content, "group", detailData));
							tData.addValue(TextGenerator.getComponent(group));
							
							tData.addColumn("Permissions");
							String permissions = String.valueOf(DataExtractor.getValue(content, "permissions", detailData));
							tData.addValue(TextGenerator.getComponent(permissions));
						}
						
						data.add(tData);
					}
				}
			}
			else
			{
				logger.info("configContents is NULL.");
			}
		} 
		catch (Exception e) 
		{
			logger.error(e.toString(), e);
		}
		
		// Creating the table model
		return new DetailTableModel(data, id, tableContent, "Config Files");
	}
	
	/**
	 * Returns the array element unchanged. Its result supplies the class name, the row's model
	 * object and every attribute read, and a null result throws at getClassName, which stops the
	 * loop.
	 */
	protected ModelObjectLite getContent(ModelObjectLite configContent)
	{
		return configContent;
	}

	/**
	 * Controls whether the five file-attribute columns are added to every row.
	 */
	protected boolean shouldAddColumns()
	{
		return true;
	}
}
