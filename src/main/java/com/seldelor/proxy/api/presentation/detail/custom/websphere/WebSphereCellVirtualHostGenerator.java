/*
 * Builds the Virtual Hosts table for a WebSphere cell, with one row per entry of the cell's
 * virtualHosts field. Each row has a Name column and two list columns. One lists the display names
 * of the host's HTTP transports. The other lists its bind addresses written as address:port. Each
 * list is wrapped in a ListGenerator, and an absent field gives an empty string instead. Failures
 * are caught per host, so a bad entry is logged and skipped while the other hosts still appear.
 */
package com.seldelor.proxy.api.presentation.detail.custom.websphere;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * DESCRIPTION
 * 
 * Custom table generator class to format the Virtual Hosts table on the detail
 * panel for Websphere cell.
 *******************************************************************************/

public class WebSphereCellVirtualHostGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static Logger logger = LogFactory.getLogger("WebSphereCellVirtualHostGenerator");

	public DetailTableModel getModel() {
		List<DetailTableData> data = new ArrayList<>(4);

		try {
			final ModelObjectLite websphereCell = (ModelObjectLite) detailData.get(id);

			Object virtualHosts = DataExtractor.getValue(websphereCell, "virtualHosts", detailData);

			// With no virtualHosts value, no rows are built and an empty table is returned.
			if (virtualHosts != null) {
				for (int i = 0; i < Array.getLength(virtualHosts); i++) {
					try {
						ModelObjectLite virtualHost = (ModelObjectLite) Array.get(virtualHosts, i);

						DetailTableData tData = new DetailTableData();
						Object displayName;
						Object dotNotation;
						Object portNumber;
						final Object httpTransports;
						final Object bindAddresses;

						// The row's model object is the cell itself, not the virtual host the row
						// describes.
						tData.setModelObject(websphereCell);

						tData.addColumn("Name");
						tData.addValue(virtualHost.getDisplayName());

						tData.addColumn("HTTP Transports");

						httpTransports = DataExtractor.getValue(virtualHost, "HTTPTransports", detailData);
						if (httpTransports != null) {
							ArrayList list = new ArrayList(4);
							for (int j = 0; j < Array.getLength(httpTransports); j++) {
								ModelObjectLite alias = (ModelObjectLite) Array.get(httpTransports, j);
								displayName = alias.get("displayName");

								list.add(displayName);
							}

							ListGenerator lg = new ListGenerator();
							lg.setValue(null, list);

							tData.addValue(lg);
						} else {
							tData.addValue("");
						}

						tData.addColumn("Bind Address");
						bindAddresses = DataExtractor.getValue(virtualHost, "bindAddresses", detailData);
						if (bindAddresses != null) {
							ArrayList list = new ArrayList(4);
							for (int j = 0; j < Array.getLength(bindAddresses); j++) {
								ModelObjectLite bindAddress = (ModelObjectLite) Array.get(bindAddresses, j);

								// If ipAddress is null, the next line throws. The per-host catch
								// then drops this host's whole row.
								ModelObjectLite ipAddress = (ModelObjectLite) DataExtractor.getValue(bindAddress, "ipAddress",
										detailData);
								dotNotation = ipAddress.get("dotNotation");
								portNumber = bindAddress.get("portNumber");

								displayName = null;
								if (dotNotation != null && portNumber != null) {
									displayName = new StringBuffer().append(dotNotation.toString()).append(":")
											.append(portNumber.toString()).toString();

								}

								list.add(displayName);

							}

							ListGenerator lg = new ListGenerator();
							lg.setValue(null, list);

							tData.addValue(lg);
						} else {
							tData.addValue("");
						}

						// Added only after every column is filled, so a failure above leaves no
						// partial row in the table.
						data.add(tData);
					} catch (Exception e) {
						logger.error(e.toString(), e);
					}

				}

			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}

		return new DetailTableModel(data, id, tableContent, "Virtual Hosts");
	}
}
