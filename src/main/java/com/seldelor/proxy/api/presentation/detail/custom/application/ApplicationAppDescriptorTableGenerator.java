/*
 * Builds the Application Descriptors detail table for one application. It looks up the object in
 * detailData by id, reads its appDescriptors array and turns each descriptor into one row. Each
 * row gets a Server column with a popup link. When the descriptor has content, the row also gets a
 * name link plus the size, last-modified date, owner, group and permissions of that content. Any
 * exception stops the loop and is logged, and the table is still returned with the rows built so
 * far.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ApplicationAppDescriptorTableGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger(ApplicationAppDescriptorTableGenerator.class);

	/**
	 * @see com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator#getModel()
	 */
	@Override
	public DetailTableModel getModel() {

		List data = new ArrayList(4);

		try {
			ModelObjectLite application = (ModelObjectLite) detailData.get(id);
			// Array.getLength and Array.get accept any array type. A non-array value throws and is
			// caught below, leaving the table empty.
			Object appDescriptors = DataExtractor.getValue(application, "appDescriptors", detailData);

			if (appDescriptors != null) {

				int size = Array.getLength(appDescriptors);

				for (int i = 0; i < size; i++) {

					ModelObjectLite appDescriptor = (ModelObjectLite) Array
							.get(appDescriptors, i);

					DetailTableData tData = new DetailTableData();
					tData.setModelObject(appDescriptor);

					// Server
					ModelObjectLite server = (ModelObjectLite) DataExtractor.getValue(appDescriptor, "server",
							detailData);
					tData.addColumn("Server");
					if(server != null)
					{
						String name = TextGenerator.getComponent(String
								.valueOf(server.getDisplayName()));
						// Only the first value of the returned DetailTableData is copied into this
						// row under the Server column.
						DetailTableData data2 = addPopup(server, "Server", name);
						tData.addValue(data2.getValue(0));
					}
					else
					{
						// An empty string fills the Server cell when the descriptor has no server,
						// so every row has that column.
						tData.addValue("");
					}
					// Content
					
					ModelObjectLite content = (ModelObjectLite) DataExtractor.getValue(appDescriptor, "content",
							detailData);

					// Without content, the row carries only the Server column, with no Name, Size
					// or file-attribute columns.
					if (content != null) {
						
						String column = "Name";
						String fieldName = "URI";
						// Called with column Name and field URI. Unlike the other cells, no
						// addColumn call precedes it here.
						addConfigFilePopup(tData, column, content, fieldName);

						// Size
						tData.addColumn("Size");
						// String.valueOf turns a missing attribute into the text null rather than
						// throwing.
						String s = TextGenerator.getComponent(String
								.valueOf(content.get("size")));
						tData.addValue(s);
						// Last modified
						tData.addColumn("Last Modified");
						Object lastMod = content.get("lastModified");
						DateGenerator d = new DateGenerator();
						d.setValue(null, lastMod);
						tData.addValue(d);
						// Owner
						tData.addColumn("Owner");
						String o = TextGenerator.getComponent(String
								.valueOf(content.get("owner")));
						tData.addValue(o);
						// Group
						tData.addColumn("Group");
						String g = TextGenerator.getComponent(String
								.valueOf(content.get("group")));
						tData.addValue(g);
						// Permissions
						tData.addColumn("Permissions");
						String p = TextGenerator.getComponent(String
								.valueOf(content.get("permissions")));
						tData.addValue(p);
					}
					data.add(tData);
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}

		// Reached even after an exception, so the caller gets a model that may be empty or
		// partial.
		return new DetailTableModel(data, id, tableContent, "Application Descriptors");
	}
}
