/*
 * Builds the Named End Points table from the namedEndpoints field of the selected WebSphere
 * object. Each endpoint gives a row of its display name, its host name, and the display name of
 * the primary IP address of its bind address. A missing bind address or IP address leaves the IP
 * cell empty. Each endpoint is handled in its own try, so one failure drops only that row.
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
 * Custom table generator class to format the named endpoint table on the detail
 * panel for Websphere cell.
 *******************************************************************************/

public class WebSphereNamedEndPointGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("WebsphereNamedEndpointGenerator");

	public DetailTableModel getModel() {
		List<DetailTableData> data = new ArrayList<>(4);

		try {
			final ModelObjectLite websphere = (ModelObjectLite) detailData.get(id);

			final Object namedEndPoints;
			namedEndPoints = DataExtractor.getValue(websphere, "namedEndpoints", detailData);

			if (namedEndPoints != null) {
				// A null namedEndpoints value skips this loop, so the table is returned with no
				// rows.
				for (int i = 0; i < Array.getLength(namedEndPoints); i++) {
					try {
						final ModelObjectLite namedEndPoint = (ModelObjectLite) Array.get(namedEndPoints, i);

						DetailTableData tData = new DetailTableData();
						final Object displayName, hostName;
						final ModelObjectLite bindAddress;

						tData.addColumn("Name");
						displayName = namedEndPoint.getDisplayName();
						// Both names are cast to String. A value of another type throws
						// ClassCastException, and the catch below drops this endpoint's row.
						tData.addValue(TextGenerator.getComponent((String) displayName));

						tData.addColumn("Host Name");
						hostName = namedEndPoint.get("hostName");
						tData.addValue(TextGenerator.getComponent((String) hostName));

						bindAddress = (ModelObjectLite) DataExtractor.getValue(namedEndPoint, "bindAddress", detailData);

						ModelObjectLite ipAddress;

						tData.addColumn("IP Address");
						// The IP is reached in two steps, endpoint to bind address to primary IP
						// address. Either link may be absent, and both cases write an empty cell
						// so the row keeps three columns.
						if (bindAddress != null) {
							ipAddress = (ModelObjectLite) DataExtractor.getValue(bindAddress, "primaryIpAddress",
									detailData);

							if (ipAddress != null) {
								tData.addValue(TextGenerator.getComponent(ipAddress.getDisplayName()));
							} else {
								tData.addValue("");
							}
						} else {
							tData.addValue("");
						}

						// Added last, so an exception in any column leaves no partial row.
						data.add(tData);

					} catch (Exception e) {
						logger.error(e.toString(), e);
					}

				}

			}
		} catch (Exception e) {
			// Reached when the selected object or its namedEndpoints field cannot be read; the
			// error is logged and an empty table is returned.
			logger.error(e.toString(), e);
		}

		return new DetailTableModel(data, id, tableContent, "Named End Points");
	}

}
