package com.seldelor.proxy.api.presentation.detail.custom.appserver;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reuses the pool and process walk of AppServerPortsGenerator.getModel; only getTable and getName
 * differ, so each runtime process adds one row per connection rather than one row per process.
 */
public class AppServerConnectionsGenerator extends AppServerPortsGenerator
{

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("AppServerConnectionsGenerator");

	/**
	 * Returns a table containing the details of the connections in the given
	 * runtime process.
	 * 
	 * @param rProc
	 *            The runtime process that contains the connection details.
	 * @param detailData
	 *            A map containing all information on the currently selected
	 *            object.
	 * @return The resulting list of DetailTableData objects. Returns an empty
	 *         list if the given runtime process does not contain any specific
	 *         connections.
	 */
	protected List getTable(ModelObjectLite rProc, Map detailData)
	{

		ArrayList data = new ArrayList();
		Object value = DataExtractor.getValue(rProc, "connections", detailData);
		if (value != null)
		{

			// Find the connection details for the specified process.
			int length = Array.getLength(value);
			for (int i = 0; i < length; i++)
			{

				try
				{
					// A failure on one connection is logged and that connection is skipped; the
					// remaining connections still get rows.
					ModelObjectLite conn = (ModelObjectLite) Array.get(value, i);

					String fromIP = String.valueOf(DataExtractor.getValue(conn, "fromIp", detailData));

					String fromHostName = null;
					if (fromIP != null && fromIP.length() != 0)
					{
						try
						{
							// getHostName performs a reverse lookup, which may block. If the
							// reverse lookup fails, it returns the address text itself.
							InetAddress fromAddr = InetAddress.getByName(fromIP);
							fromHostName = fromAddr.getHostName();
							logger.debug("fromHostName=" + fromHostName);
						}
						catch (UnknownHostException uhe)
						{
							// Unresolvable address: only the IP is shown.
						}
					}

					fromIP = (fromHostName != null) ? fromIP.concat("/" + fromHostName) : fromIP;
					DetailTableData tData = new DetailTableData();
					tData.setModelObject(conn);

					// Columns are added in a fixed order, and each value must follow its column so
					// the two stay paired.
					tData.addColumn("From IP Address");
					tData.addValue(TextGenerator.getComponent(fromIP));

					String fromPort = String.valueOf(DataExtractor.getValue(conn, "fromPort", detailData));
					tData.addColumn("From Port");
					tData.addValue(TextGenerator.getComponent(fromPort));

					String toIP = String.valueOf(DataExtractor.getValue(conn, "toIp", detailData));

					String toHostName = null;
					if (toIP != null && toIP.length() != 0)
					{
						try
						{
							InetAddress toAddr = InetAddress.getByName(toIP);
							toHostName = toAddr.getHostName();
							logger.debug("toHostName=" + toHostName);
						}
						catch (UnknownHostException uhe)
						{
							// Unresolvable address: only the IP is shown.
						}
					}
					toIP = (toHostName != null) ? toIP.concat("/" + toHostName) : toIP;
					tData.addColumn("To IP Address");
					tData.addValue(TextGenerator.getComponent(toIP));

					String toPort = String.valueOf(DataExtractor.getValue(conn, "toPort", detailData));
					tData.addColumn("To Port");
					tData.addValue(TextGenerator.getComponent(toPort));

					// Add the data in tData to the overall connections data.
					data.add(tData);
				}
				catch (Exception e)
				{
					logger.error(e.toString(), e);
				}
			}
		}

		return data;

	}

	/**
	 * Returns the name for this table generator.
	 * 
	 * @return "Connections"
	 */
	protected String getName()
	{
		return "Connections";
	}

}
