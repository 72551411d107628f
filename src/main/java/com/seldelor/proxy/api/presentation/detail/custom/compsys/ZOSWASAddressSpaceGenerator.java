/*
 * Builds the "WAS Address Space" table for the z/OS system whose guid is `id`. The table lists
 * only those child address spaces that are the source of at least one "realizes" relationship.
 * getModel loads every AddressSpace, keeps those whose parent ZOS guid matches `id`, asks the
 * topology manager for their "realizes" relationships, and reads each kept row's attributes
 * through DataExtractor from detailData. Unlike the sibling generators, any exception makes
 * getModel return null instead of a partial table.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.sys.zOS.AddressSpace;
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

public class ZOSWASAddressSpaceGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Log output from this class appears under the fixed name "ZOSAddressSpaceGenerator", not
	 * under the class name.
	 */
	private static final Logger logger = LogFactory.getLogger("ZOSAddressSpaceGenerator");
	
	private static final String COPYRIGHT = "\n" + "\n"
			+ "Licensed Materials - Property of Exemplar Systems" + "\n" + "5724-M19"
			+ "\n" + "(C)Copyright Exemplar Systems 2006." + "\n"
			+ "All Rights Reserved."
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "\n" + "or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Exemplar Systems." + "\n" + "\n";
    
    public DetailTableModel getModel() {

    	// The object looked up here is used only in the debug message below.
    	ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
		logger.debug("zos = " + zos + " id = " + id);
    	
    	List data = new ArrayList();
    	try {
			TopologyManager manager = this.getTopologyManager();
			Collection coll = manager.getAllObjects(AddressSpace.class, true, true);
			logger.debug("coll.size = " + coll.size());
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();

				while (it.hasNext()) {
					AddressSpace addressSpace = (AddressSpace)it.next();
					Guid addressSpaceGuid = addressSpace.getGuid();
					String addressSpaceDisplayName = addressSpace.getDisplayName();

					logger.debug("addressSpace = " + addressSpace);
			ZOS zOS;
			// Address spaces that have no parent cannot belong to the selected z/OS, so the loop
			// skips them.
			if (addressSpace.hasParent()) {
				zOS = addressSpace.getParent();
			} else {
                 continue;
			}
			logger.debug("zOS = " + zOS.toString());
            Guid zOSGuid = zOS.getGuid();
            // The comparison uses `id` as the receiver, so a null parent guid simply fails the
            // match.
            if (id.equals(zOSGuid)) {
            	Class relTargetClass = Relationship.class;
                
            	List connections = new ArrayList(4);
                        
                logger.debug("targetClass = " + relTargetClass);
                // only address spaces that are the source of a "realizes" relationship are listed
                String queryString = "type_==\"realizes\" && source_==\"" + addressSpaceGuid.toString() + "\"" ; 
                logger.debug("queryString = " + queryString);
                Collection relationships = null;
                try {
					relationships = manager.find(relTargetClass,
							queryString, null, false);

				} catch (Exception e) {
					logger.error(e);
				}
				logger.debug("found " + relationships.size() + " " + "realizes" + " relationships");
				// Only whether the result is non-empty matters; a single matching relationship
				// adds one row, whatever the count.
				if (relationships.size() > 0) {
					DetailTableData tData = new DetailTableData();
					tData.setModelObject(addressSpace);
	
					// Each column value is resolved by attribute name through DataExtractor
					// against detailData. String.valueOf shows a null result as "null".
					Object label = DataExtractor.getValue(addressSpace,
						"label", detailData);
					logger.debug("label = " + label);
	
					tData.addColumn("Label");
					tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
	
					Object jobName = DataExtractor.getValue(
						addressSpace, "jobName", detailData);
					logger.debug("jobName = " + jobName);
	
					tData.addColumn("Job Name");
					tData.addValue(TextGenerator.getComponent(String.valueOf(jobName)));
	
					Object jobUserid = DataExtractor.getValue(
						addressSpace, "jobUserid", detailData);
					logger.debug("jobUserid = " + jobUserid);
	
					tData.addColumn("Job Userid");
					tData.addValue(TextGenerator
							.getComponent(String.valueOf(jobUserid)));
	
					Object jobType = DataExtractor.getValue(addressSpace,
						"jobType", detailData);
					logger.debug("jobType = " + jobType);
	
					tData.addColumn("Job Type");
					tData
							.addValue(TextGenerator.getComponent(String
									.valueOf(jobType)));
	
					Object jobFunction = DataExtractor.getValue(
						addressSpace, "jobFunction", detailData);
					logger.debug("jobFunction = " + jobFunction);
	
					tData.addColumn("Job Function");
					tData.addValue(TextGenerator.getComponent(String
							.valueOf(jobFunction)));
	
					Object procStep = DataExtractor.getValue(addressSpace,
						"procStep", detailData);
					logger.debug("procStep = " + procStep);
	
					tData.addColumn("Proc Step");
					tData
							.addValue(TextGenerator.getComponent(String
									.valueOf(procStep)));
	
					Object stepName = DataExtractor.getValue(addressSpace,
						"stepName", detailData);
					logger.debug("stepName = " + stepName);
	
					tData.addColumn("Step Name");
					tData
							.addValue(TextGenerator.getComponent(String
									.valueOf(stepName)));
	
					Object pgm = DataExtractor.getValue(addressSpace,
						"pgm", detailData);
					logger.debug("pgm = " + pgm);
	
					tData.addColumn("Pgm");
					tData.addValue(TextGenerator.getComponent(String
							.valueOf(pgm)));
	
					Object pgmParm = DataExtractor.getValue(addressSpace,
						"pgmParm", detailData);
					logger.debug("pgmParm = " + pgmParm);
	
					tData.addColumn("Pgm Parm");
					tData
							.addValue(TextGenerator.getComponent(String
									.valueOf(pgmParm)));
	
					tData.addColumn("Last Modified Time");
					// The raw timestamp is turned into a string before DateGenerator formats it,
					// and getNonNullString wraps the formatted value.
					String lastModifiedTime = String.valueOf(DataExtractor.getValue(addressSpace, "lastModifiedTime", detailData));
					logger.debug("lastModifiedTime = " + lastModifiedTime);
					tData.addValue(getNonNullString(DateGenerator.getDate(lastModifiedTime)));
					data.add(tData);
				}
            	
            }
				
			}
		}
			// The return is inside the try block, so only a run that finishes without an exception
			// yields a model.
			return new DetailTableModel(data, id, tableContent, "WAS Address Space");

		} catch (Exception e) {
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		// Reached only after an exception, so callers must handle a null model.
		return null;
	}
}
