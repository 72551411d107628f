/*
 * Builds a detail table of the MQ subsystems hosted on the zOS system whose Guid equals id.
 * getModel fetches every MQSubsystem from the topology manager and keeps those whose host Guid
 * matches. Each match becomes a DetailTableData row of six columns: label, subsystem name,
 * version, command prefix, controlling address space and a formatted last modified time. The rows
 * are wrapped in a DetailTableModel, but any exception during the scan returns null instead.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.zOS.MQSubsystem;
import com.seldelor.platform.model.topology.sys.zOS.ZOS;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ZOSMQSubsystemGenerator extends CustomTableGenerator { 
  
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("ZOSMQSubsystemGenerator");

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Ltd\n5724-M19\n" 
		+ "(C)Copyright Acme Ltd 2006.\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication \n"
		+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * Rows follow the collection's iteration order; no matching subsystem yields a model with zero
	 * rows, while an exception yields null.
	 */
	public DetailTableModel getModel() {
		ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
		logger.debug("zos = " + zos + " id = " + id);
		
		List data = new ArrayList();
		

		try {
			TopologyManager manager = getTopologyManager();
			Collection coll = manager.getAllObjects(MQSubsystem.class, true, true);
			
			logger.debug("coll.size = " + coll.size());
			
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();
				while (it.hasNext()) {
					MQSubsystem mq = (MQSubsystem) it.next();
					logger.debug("mq = " + mq);
					// Only hosted subsystems are checked, since the match is made on the host's
					// Guid.
					if (mq.hasHost()) {
						ZOS zOS = mq.getHost();
						logger.debug("zOS = " + zOS.toString());
						Guid zOSGuid = zOS.getGuid();
						// A subsystem hosted on any other zOS system adds no row.
						if (id.equals(zOSGuid)) {
							//matching instance

							DetailTableData tData = new DetailTableData();
							tData.setModelObject(mq);
							// String.valueOf turns a missing value into the text null before
							// TextGenerator renders it, and each column header is added just
							// before its value so positions stay paired.
							Object label = DataExtractor.getValue(mq, "label", detailData);
							logger.debug("label = " + label);
							tData.addColumn("Label");
							tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
							
							Object subsystemName = DataExtractor.getValue(mq, "subsystemName", detailData);
							logger.debug("subsystemName = " + subsystemName);
							tData.addColumn("Subsystem Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(subsystemName)));
							
							
							Object versionString = DataExtractor.getValue(mq, "versionString", detailData);
							logger.debug("versionString = " + versionString);
							tData.addColumn("Version");
							tData.addValue(TextGenerator.getComponent(String.valueOf(versionString)));
							
							Object commandPrefixName = DataExtractor.getValue(mq, "commandPrefixName", detailData);
							logger.debug("commandPrefixName = " + commandPrefixName);
							tData.addColumn("Command Prefix");
							tData.addValue(TextGenerator.getComponent(String.valueOf(commandPrefixName)));
							
							Object controllingAddressSpace = DataExtractor.getValue(mq, "controllingAddressSpace", detailData);
							logger.debug("controllingAddressSpace = " + controllingAddressSpace);
							tData.addColumn("Controlling Address Space");
							tData.addValue(TextGenerator.getComponent(String.valueOf(controllingAddressSpace)));
							
							
							
							tData.addColumn("Last Modified Time");
							// A missing time becomes the text null before DateGenerator sees it;
							// getNonNullString is then applied to the formatted result.
							String lastModifiedTime = String.valueOf(DataExtractor.getValue(mq, "lastModifiedTime", detailData));
						    logger.debug("lastModifiedTime = " + lastModifiedTime);
							tData.addValue(getNonNullString(DateGenerator.getDate(lastModifiedTime)));
							
							
							
							
							
							
							data.add(tData);
						}
					}
					
				}
			}
			
		} catch (Exception e) {
			// Any failure, even on one subsystem, discards the rows built so far, so callers must
			// expect a null model.
			logger.debug("caught exception e");
			e.printStackTrace();
			return null;
		}
		// Created even when the list is empty, so a host with no MQ subsystems shows an empty
		// table.
		DetailTableModel model = new DetailTableModel(data, id, tableContent, "MQ Subystem");
		return model;
	}
}
