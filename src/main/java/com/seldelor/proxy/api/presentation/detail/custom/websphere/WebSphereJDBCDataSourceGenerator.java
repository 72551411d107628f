/*
 * Builds the JDBC Datasources table from the resources field of the selected WebSphere object.
 * Only entries whose class name equals the JDBC data source model class are kept. Each kept
 * resource becomes a row of Name, JNDI Name, Category and Provider text cells. Every resource is
 * processed in its own try, so a failing one is logged and the rest are still shown. The model
 * class is loaded once by name into a static field.
 */
package com.seldelor.proxy.api.presentation.detail.custom.websphere;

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

/*******************************************************************************
 * DESCRIPTION
 * 
 * Custom table generator class to format the JDBC datasources table on the
 * detail panel for Websphere cell.
 *******************************************************************************/

public class WebSphereJDBCDataSourceGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("WebSphereJDBCDataSourceGenerator");

	/**
	 * Set on the first resource examined and reused for the rest and for later calls.
	 */
	static Class webSphereJDBCDataSourceClass;

	public DetailTableModel getModel() {
		List<DetailTableData> data = new ArrayList<>(4);

		try {
			final ModelObjectLite websphere = (ModelObjectLite) detailData.get(id);
			final Object resources;

			resources = DataExtractor.getValue(websphere, "resources", detailData);
			if (resources != null) {

				for (int i = 0; i < Array.getLength(resources); i++) {
					try {
						final ModelObjectLite resource = (ModelObjectLite) Array.get(resources, i);

						// If the class cannot be loaded, the NoClassDefFoundError is an Error and
						// escapes both catch blocks.
						if (resource.getClassName()
								.equals((webSphereJDBCDataSourceClass != null ? webSphereJDBCDataSourceClass
										: (webSphereJDBCDataSourceClass = WebSphereJDBCDataSourceGenerator.classForName(
												"com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereJDBCDataSource")))
														.getName())) {

							DetailTableData tData = new DetailTableData();
							String str;

							tData.addColumn("Name");
							// A name that is not a String throws ClassCastException; the catch
							// below logs it and this resource gets no row.
							str = (String) resource.get("name");
							tData.addValue(TextGenerator.getComponent(str));
							// The first value of the table data returned by addPopup for the
							// resource becomes the JNDI Name cell.
							DetailTableData tempData = addPopup(resource, "Name");

							tData.addColumn("JNDI Name");
							tData.addValue(tempData.getValue(0));

							tData.addColumn("Category");
							str = (String) resource.get("category");
							tData.addValue(TextGenerator.getComponent(str));

							ModelObjectLite provider = (ModelObjectLite) DataExtractor.getValue(resource, "provider",
									detailData);
							tData.addColumn("Provider");
							// A resource without a provider gets an empty string in the Provider
							// column, so every row keeps four columns.
							if (provider != null) {
								tData.addValue(TextGenerator.getComponent(provider.getDisplayName()));
							} else {
								tData.addValue("");
							}

							data.add(tData);
						}

					} catch (Exception e) {
						logger.error(e.toString(), e);
					}

				}

			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}

		return new DetailTableModel(data, id, tableContent, "JDBC Datasources");
	}

	static Class classForName(final String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

}
