/*
 * Builds the "LPARs" detail table for the zSeries machine whose guid is `id`, with one row per
 * LPAR that machine hosts directly. getModel loads every LPAR from the topology manager, keeps
 * those whose host system's guid equals `id`, and has addRow turn each into a row. Exceptions are
 * printed, and the rows gathered so far are returned.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.sys.zOS.LPAR;
import com.seldelor.platform.model.topology.sys.zOS.ZSeriesComputerSystem;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ZSeriesLPARGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LogFactory.getLogger(ZSeriesLPARGenerator.class.getSimpleName());
	
	private static final String COPYRIGHT = "\n" + "\n"
			+ "Licensed Materials - Property of Exemplar Systems" + "\n" + "5724-M19"
			+ "\n" + "(C)Copyright Exemplar Systems 2006." + "\n"
			+ "All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "\n" + "or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Exemplar Systems." + "\n" + "\n";
    
    public DetailTableModel getModel() {

		 
    	List data = new ArrayList();
		logger.debug("zseries guid = " + id);
		try {
			TopologyManager manager = getTopologyManager();
			Collection coll = manager.getAllObjects(LPAR.class, true, true);
			logger.debug("coll.size = " + coll.size());
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();

				while (it.hasNext()) {
					LPAR lpar = (LPAR)it.next();
					if (lpar != null) {
						logger.debug("lpar = " + lpar.toString());
						if (lpar.hasHostSystem()) {
							// The cast expects every LPAR host to be a ZSeriesComputerSystem. Any
							// other type throws, the catch below handles it, and the scan of the
							// remaining LPARs ends.
							ZSeriesComputerSystem host = (ZSeriesComputerSystem)lpar.getHostSystem();
							logger.debug("host = " + host.toString());
							// Only the direct host is compared, so LPARs nested deeper in a host
							// chain are not listed.
							if (host.getGuid().equals(id)) {
								DetailTableData tData = addRow(lpar);
								data.add(tData);
							}
						}

					}
				}
						
			}
		} catch (Exception e) {
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		logger.debug("returning data = " + data);
    	return new DetailTableModel(data, id, tableContent, "LPARs");

    }
    /**
     * Writes the Label, Name, LPARID, Processing Capacity and Last Modified Time columns.
     * Attributes are read without presence checks, so missing strings appear as "null".
     */
    public DetailTableData addRow(LPAR lparObject) {
		LPAR lpar = lparObject;

		DetailTableData tData = new DetailTableData();
		tData.setModelObject(lpar);
		try {
			String label = lpar.getLabel();
			logger.debug("label = " + label);
			tData.addColumn("Label");
			tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
			String name = lpar.getName();
			logger.debug("name = " + name);
			tData.addColumn("Name");
			tData.addValue(TextGenerator.getComponent(String.valueOf(name)));
			String LPARID = lpar.getLPARID();
			logger.debug("LPARID = " + LPARID);
			tData.addColumn("LPARID");
			tData.addValue(TextGenerator.getComponent(String.valueOf(LPARID)));
			float processingCapacity = lpar.getProcessingCapacity();
			logger.debug("processingCapacity = " + processingCapacity);
			tData.addColumn("Processing Capacity");
			tData.addValue(TextGenerator.getComponent(String.valueOf(processingCapacity)));
			long lastModifiedTime = lpar.getLastModifiedTime();
			tData.addColumn("Last Modified Time");
			logger.debug("lastModifiedTime = " + lastModifiedTime);
			tData.addValue(DateGenerator.getDate(String.valueOf(lastModifiedTime)));
		} catch (Exception e) {
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		return tData;
	}

}
