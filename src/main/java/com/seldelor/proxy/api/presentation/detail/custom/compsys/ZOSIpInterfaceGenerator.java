/*
 * Builds a detail table of the IP interfaces on the computer system that is the parent of the zOS
 * entry stored in detailData under id. getModel reads the parent, then its ipInterfaces array, and
 * adds one DetailTableData row per interface with the address in dot notation and a list column of
 * FQDNs. A missing parent or interface list gives an empty table rather than null.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.IpAddressComparator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ZOSIpInterfaceGenerator extends CustomTableGenerator {
  
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("ZOSIpInterfaceGenerator");

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Ltd\n5724-M19\n" 
		+ "(C)Copyright Acme Ltd 2006.\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication \n"
		+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	public DetailTableModel getModel() {
		List data = new ArrayList();
		
		// the model object lite for the zos object
		ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
		logger.debug("zos = " + zos + " id = " + id);

		// the parent computer system of the zos object
		ModelObjectLite computerSystem = (ModelObjectLite) DataExtractor.getValue(zos, "parent", detailData);
		logger.debug("computerSystem = " + computerSystem);
		
		if (computerSystem != null) {

			// one row per IP interface of the computer system
			Object ipInterfaces = DataExtractor.getValue(computerSystem, "ipInterfaces", detailData);
			logger.debug("ipInterfaces = " + ipInterfaces);
			if (ipInterfaces != null) {
				// The interfaces are read through reflection so any array type from the extractor
				// works; a non-array value would make Array.getLength throw
				// IllegalArgumentException, which this method does not catch.
				int length = Array.getLength(ipInterfaces);
				for (int i=0; i<length; i++) {
					ModelObjectLite ipInterface = (ModelObjectLite) Array.get(ipInterfaces, i);
					logger.debug("ipInterface = " + ipInterface.toString());

					DetailTableData tData = new DetailTableData();
					tData.setModelObject(ipInterface);
					ModelObjectLite ipAddress = (ModelObjectLite)DataExtractor.getValue(ipInterface, "ipAddress", detailData);
					Object dotNotation = DataExtractor.getValue(ipAddress, "dotNotation", detailData);
					tData.addColumn("IP Address");
					String component = TextGenerator.getComponent(String.valueOf(dotNotation));
					tData.addValue(component);
					// Column 0 gets an IpAddressComparator and its rendered text as the actual
					// value, so sorting on the address column goes through that comparator.
					tData.addComparator(0, new IpAddressComparator());
					tData.addActualValue(0, component);
					
					// Added after the IP Address column, so the address stays at index 0, which
					// the comparator and actual value above refer to.
					addListVariable(tData,"FQDNs", ipAddress, "fqdns","fqdn");
					
					data.add(tData);
				}
			}
		}
		
		
		DetailTableModel model = new DetailTableModel(data, id, tableContent, "Ip Interfaces");
		return model;
	}
}
