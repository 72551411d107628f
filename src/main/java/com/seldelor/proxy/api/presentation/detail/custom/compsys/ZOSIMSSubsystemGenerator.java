/*
 * Builds a detail table of the IMS subsystems hosted on the zOS system whose Guid equals id.
 * getModel asks the topology manager for every IMSSubsystem and keeps those whose host Guid
 * matches. Each match becomes one DetailTableData row of ten columns read through DataExtractor,
 * ending with a numeric type shown as text and a formatted last modified time. The rows are
 * wrapped in a DetailTableModel, but any exception during the scan makes the method return null
 * instead of a partial table.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.enums.IMSSubsysTypeEnum;
import com.seldelor.platform.model.topology.sys.zOS.IMSSubsystem;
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

public class ZOSIMSSubsystemGenerator extends CustomTableGenerator implements IMSSubsysTypeEnum { 
  
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("ZOSIMSSubsystemGenerator");

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Ltd\n5724-M19\n" 
		+ "(C)Copyright Acme Ltd 2006.\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication \n"
		+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * Rows follow the iteration order of the collection from the topology manager; no matches
	 * still give a model with zero rows, while a thrown exception gives null.
	 */
	public DetailTableModel getModel() {
		ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
		logger.debug("zos = " + zos + " id = " + id);
		
		List data = new ArrayList();
		

		try {
			TopologyManager manager = getTopologyManager();
			Collection coll = manager.getAllObjects(IMSSubsystem.class, true, true);
			
			logger.debug("coll.size = " + coll.size());
			
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();
				while (it.hasNext()) {
					IMSSubsystem ims = (IMSSubsystem) it.next();
					logger.debug("ims = " + ims);
					// Subsystems without a host are skipped, so only hosted ones are compared
					// against id.
					if (ims.hasHost()) {
						ZOS zOS = ims.getHost();
						logger.debug("zOS = " + zOS.toString());
						Guid zOSGuid = zOS.getGuid();
						// A row is added only when this subsystem's host is the zOS system the
						// table is for; a subsystem on any other host adds nothing.
						if (id.equals(zOSGuid)) {
							//matching instance

							DetailTableData tData = new DetailTableData();
							tData.setModelObject(ims);
							// Each value goes through String.valueOf before TextGenerator renders
							// it, so a null value becomes the text null rather than failing.
							Object label = DataExtractor.getValue(ims, "label", detailData);
							logger.debug("label = " + label);
							// addColumn and addValue are called in pairs, keeping each header at
							// the same position as its value in the row.
							tData.addColumn("Label");
							tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
							
							Object subsystemName = DataExtractor.getValue(ims, "subsystemName", detailData);
							logger.debug("subsystemName = " + subsystemName);
							tData.addColumn("Subsystem Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(subsystemName)));
							
							
							Object versionString = DataExtractor.getValue(ims, "versionString", detailData);
							logger.debug("versionString = " + versionString);
							tData.addColumn("Version");
							tData.addValue(TextGenerator.getComponent(String.valueOf(versionString)));
							
							Object commandPrefixName = DataExtractor.getValue(ims, "commandPrefixName", detailData);
							logger.debug("commandPrefixName = " + commandPrefixName);
							tData.addColumn("Command Prefix");
							tData.addValue(TextGenerator.getComponent(String.valueOf(commandPrefixName)));
							
							Object controllingAddressSpace = DataExtractor.getValue(ims, "controllingAddressSpace", detailData);
							logger.debug("controllingAddressSpace = " + controllingAddressSpace);
							tData.addColumn("Controlling Address Space");
							tData.addValue(TextGenerator.getComponent(String.valueOf(controllingAddressSpace)));
							
							Object IRLMGroupName = DataExtractor.getValue(ims, "IRLMGroupName", detailData);
							logger.debug("IRLMGroupName = " + IRLMGroupName);
							tData.addColumn("IRLM Group Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(IRLMGroupName)));
							
							Object CQSGroupName = DataExtractor.getValue(ims, "CQSGroupName", detailData);
							logger.debug("CQSGroupName = " + CQSGroupName);
							tData.addColumn("CQS GroupName");
							tData.addValue(TextGenerator.getComponent(String.valueOf(CQSGroupName)));
							
							Object IMSPlexGroupName = DataExtractor.getValue(ims, "IMSPlexGroupName", detailData);
							logger.debug("IMSPlexGroupName = " + IMSPlexGroupName);
							tData.addColumn("IMSPlex Group Name");
							tData.addValue(TextGenerator.getComponent(String.valueOf(IMSPlexGroupName)));
							
							// map the numeric subsystem type to its display text
							Integer IMSSubsysType = (Integer)DataExtractor.getValue(ims, "IMSSubsysType", detailData);
							logger.debug("IMSSubsysType = " + IMSSubsysType);
							String value = ("");
							// A null type leaves value empty; for example 4 gives DB/DC and 0
							// gives Unknown, while an unlisted code such as 7 falls to default and
							// also stays empty.
							if (IMSSubsysType != null) {
								switch (IMSSubsysType.intValue()) {
			                    	case 2:
			                    		value = "DBCTL";
			                    		break;
			                    	case 3:
			                    		value = "DCCTL";
			                    		break;
			                    	case 4:
			                    		value = "DB/DC";
			                    		break;
			                    	case 1:
			                    		value = "Other";
			                    		break;
			                    	case 0:
			                    		value = "Unknown";
			                    		break;

			                    	default:
			                    }
							}
							tData.addColumn("IMS Subsys Type");
							tData.addValue(TextGenerator.getComponent(String.valueOf(value)));
							
							
							
							tData.addColumn("Last Modified Time");
							// A missing time becomes the text null here before DateGenerator sees
							// it, and the formatted result then passes through getNonNullString
							// before it is stored.
							String lastModifiedTime = String.valueOf(DataExtractor.getValue(ims, "lastModifiedTime", detailData));
						    logger.debug("lastModifiedTime = " + lastModifiedTime);
							tData.addValue(getNonNullString(DateGenerator.getDate(lastModifiedTime)));
							
							
							
							
							
							
							data.add(tData);
						}
					}
					
				}
			}
			
		} catch (Exception e) {
			// Any exception, even from a single subsystem, drops the rows already built, so
			// callers must handle a null model.
			logger.debug("caught exception e");
			e.printStackTrace();
			return null;
		}
		// Built even when nothing matched, giving a table with zero rows.
		DetailTableModel model = new DetailTableModel(data, id, tableContent, "IMS Subystem");
		return model;
	}
}
