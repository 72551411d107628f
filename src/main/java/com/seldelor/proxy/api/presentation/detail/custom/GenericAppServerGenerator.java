/*
 * Builds a two-column table (Name, Type) of the components that
 * DependencyGenerator.getClusterComponents returns for the inherited version, session and id. Each
 * component becomes one DetailTableData row. A failure on a single row is logged and only that row
 * is skipped. A failure while fetching the list leaves the table empty, and the model is still
 * returned under the title "Servers".
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TypeGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A GenericAppServerGenerator displays all the components of all the Generic App Server components contained in the
 * given logical server.
 */
public class GenericAppServerGenerator extends CustomTableGenerator {
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LogFactory.getLogger("GenericAppServerGenerator"); 

	/**
	 * Returns the model object (data and column headers) used by the table to display the server components.
	 */
	public DetailTableModel getModel() {
		List data = new ArrayList(4);
		try {
			// A null result is treated like an empty list, so the model comes back with zero rows.
			List components = DependencyGenerator.getClusterComponents(version, session, id);
			if (components != null) {
				Iterator it = components.iterator();
				while (it.hasNext()) {
					try {
						ModelObject mo = (ModelObject) it.next();
	
						DetailTableData tData = new DetailTableData();
						tData.setModelObject(mo);
						// addPopup builds a clickable name cell for the object; only its first
						// value is copied into this row's Name column.
						DetailTableData detailTableData = addPopup(mo, "Name");
						tData.addColumn("Name");
						tData.addValue(detailTableData.getValue(0)); 
						
						tData.addColumn("Type");
						// The type text combines the name of the object's model interface with its
						// subtype.
						tData.addValue(TypeGenerator.getTypeString(InterfaceIntrospector.getModelObjectInterface(mo).getName(), TypeGenerator.getSubType(mo)));						
						data.add(tData);
					}
					catch (Exception e) {
						logger.error(e.toString(), e);
					}
				}
			}
		}
		catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return new DetailTableModel(data, id, tableContent, "Servers");
	}
}
