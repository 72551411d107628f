package com.seldelor.proxy.api.presentation.detail.custom.appserver;

import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.List;

/**
 * This class returns a DetailTableModel with a table of the network connections
 * being utilized by the model object that is being detailed.
 * 
 */
public class RuntimeProcessConnectionsGenerator extends AppServerConnectionsGenerator
{

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the DetailTableModel with a table of the network connections
	 * being utilized by the model object that is being detailed.
	 * 
	 * @return DetailTableModel representing the table. This table has a title
	 *         of "Connections".
	 */

	@Override
	public DetailTableModel getModel()
	{
		// Here id keys a runtime process itself, so the pool walk is bypassed. The inherited
		// connections getTable runs once for this process.
		ModelObjectLite rProc = (ModelObjectLite) detailData.get(id);
		List data = getTable(rProc, detailData);
		return new DetailTableModel(data, id, tableContent, "Connections");
	}

}
