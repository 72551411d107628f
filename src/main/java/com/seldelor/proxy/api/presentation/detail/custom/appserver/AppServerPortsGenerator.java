package com.seldelor.proxy.api.presentation.detail.custom.appserver;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class extracts and returns the list of ports that are being utilized
 * within a given node/cluster.
 * 
 */
public class AppServerPortsGenerator extends CustomTableGenerator
{

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("AppServerPortsGenerator");

	/**
	 * Constructs a detail table (in the appServer context) which contains all
	 * the ports that are being used in a given node/cluster.
	 * 
	 * @return The DetailTableModel containing the resulting table. It consists
	 *         of all ports that are being used in the specified cluster.
	 * 
	 */
	@Override
	public DetailTableModel getModel()
	{
		// id keys the selected app server in detailData. Rows from every runtime process in every
		// process pool are concatenated. Missing pools or processes give an empty table, not null.
		// A failed cast here is not caught.
		ModelObjectLite appServer = (ModelObjectLite) detailData.get(id);
		Object processPools = DataExtractor.getValue(appServer, "processPools", detailData);

		List data = new ArrayList();
		if (processPools != null)
		{
			int length = Array.getLength(processPools);
			for (int i = 0; i < length; i++)
			{
				ModelObjectLite processPool = (ModelObjectLite) Array.get(processPools, i);
				Object runtimeProcesses = DataExtractor.getValue(processPool, "runtimeProcesses", detailData);

				if (runtimeProcesses != null)
				{
					int runTimeLength = Array.getLength(runtimeProcesses);
					for (int j = 0; j < runTimeLength; j++)
					{
						ModelObjectLite runtimeProcess = (ModelObjectLite) Array.get(runtimeProcesses, j);
						List table = getTable(runtimeProcess, detailData);
						data.addAll(table);
					}
				}
			}
		}
		return new DetailTableModel(data, id, tableContent, getName());
	}

	/**
	 * Returns the name for this detail table generator.
	 * 
	 * @return "Ports"
	 */
	protected String getName()
	{
		return "Ports";
		
	}

	/**
	 * Returns a table containing the details of the ports being utilized in the
	 * given runtime process.
	 * 
	 * @param rProc
	 *            The runtime process that contains the port details.
	 * @param detailData
	 *            A map containing all information on the currently selected
	 *            object.
	 * @return The resulting list of DetailTableData objects. Returns an empty
	 *         list if the given runtime process does not utilize any ports.
	 */
	protected List getTable(ModelObjectLite rProc, Map detailData)
	{
		ArrayList data = new ArrayList();
		Object value = DataExtractor.getValue(rProc, "ports", detailData);
		if (value != null)
		{
			// Port numbers are kept as strings in a set, so a port bound on several addresses
			// appears once. For example, 8080 on two addresses gives one entry. A HashSet does not
			// keep binding order.
			HashSet handledPorts = new HashSet();

			int length = Array.getLength(value);
			// A process with no ports produces no row at all.
			if (length != 0)
			{
				// Ports yield one row per process, unlike connections, which yield one row per
				// connection.
				DetailTableData tData = new DetailTableData();
				tData.setModelObject(rProc);

				tData.addColumn("Process ID");
				Object pidValue = DataExtractor.getValue(rProc, "PID", detailData);
				String pidStr = String.valueOf(pidValue);
				
				if (pidStr != null)
				{
					pidStr = pidStr.trim();
				}
				tData.addValue(TextGenerator.getComponent(pidStr));

				tData.addColumn("Command Line");
				Object value2 = DataExtractor.getValue(rProc, "cmdLine", detailData);
				 
				String str = String.valueOf(value2);
	             
				if (str != null)
				{
					str = str.trim();
				}
				tData.addValue(TextGenerator.getComponent(str));

				// The value for this column is added only after the loop, so all ports land in
				// this single cell.
				tData.addColumn("Listening Port");
				for (int i = 0; i < length; i++)
				{

					try
					{
						// An element that fails here is logged and skipped; the other ports are
						// still listed.
						ModelObjectLite bindAddress = (ModelObjectLite) Array.get(value, i);

						String port = String.valueOf(DataExtractor.getValue(bindAddress, "portNumber", detailData));
						if (port != null)
						{
							if (!handledPorts.contains(port))
							{
								handledPorts.add(port);
							}
						}
						
					
					}
					catch (Exception e)
					{
						logger.error(e.toString(), e);
					}
				}

				ListGenerator generator = new ListGenerator();
				generator.setValue(null, handledPorts);
				tData.addValue(TextGenerator.getComponent(generator.toString()));
				data.add(tData);
			}

		}
		return data;
	}

}
