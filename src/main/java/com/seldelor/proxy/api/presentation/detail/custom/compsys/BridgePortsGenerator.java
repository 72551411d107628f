/*
 * Builds the ports table for one bridge. getModel reads the object stored in detailData under id,
 * takes its "interfaces" array and adds one row of nine columns per interface, from name and
 * hardware address through promiscuous mode. A null array gives an empty table. An interface that
 * raises AttributeNotSetException while its row is built is logged and left out, and the loop
 * continues with the next one.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.NetworkSpeedGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates details of all the ports on a bridge.
 */
public class BridgePortsGenerator extends CustomTableGenerator {
	
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger(BridgePortsGenerator.class);
	
	/**
	 * get the table model which holds header information and data
	 */
	public DetailTableModel getModel() {
		ModelObjectLite appServer = (ModelObjectLite)detailData.get(id);
		Object interfaces = DataExtractor.getValue(appServer,"interfaces",detailData);
		
		List data = new ArrayList();
		
		int length = 0;
		if (interfaces != null) {
			// Array.getLength lets any array type from DataExtractor be walked reflectively.
			length = Array.getLength(interfaces);
		}
			
		for (int i = 0; i < length; i++) {
			try {
				ModelObjectLite inter =  (ModelObjectLite) Array.get(interfaces,i);
				// The returned GUID is not used; an AttributeNotSetException here sends the
				// interface to the catch below before any row is built.
				inter.getGuid(); 
				
				
	
				DetailTableData tData = new DetailTableData();
				// Column 0 carries the interface object itself as its actual value, and the
				// PortComparator added next compares that column.
				tData.addActualValue(0, inter);

				tData.addComparator(0, new PortComparator());
				
				tData.setModelObject(inter);
	
				tData.addColumn("Name");
				tData.addValue(TextGenerator.getComponent(String.valueOf(inter.get("name"))));
				
				tData.addColumn("Hardware Address");
				tData.addValue(TextGenerator.getComponent(String.valueOf(inter.get("hwAddress"))));
				
				tData.addColumn("Encapsulation");
				tData.addValue(TextGenerator.getComponent(String.valueOf(inter.get("encapsulation"))));
				
				// Speed and every later column use NetworkSpeedGenerator, not TextGenerator, for
				// their cells.
				tData.addColumn("Speed");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("speed"))));
				
				tData.addColumn("Duplex");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("duplex"))));
				
				tData.addColumn("Auto Negotiation");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("autoNegotiation"))));
	
				tData.addColumn("MTU");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("mtu"))));
				
				tData.addColumn("Broadcast");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("broadcast"))));
				
				tData.addColumn("Promiscuous");
				tData.addValue(NetworkSpeedGenerator.getComponent(String.valueOf(inter.get("promiscuous"))));
				
				data.add(tData);					
							
			} catch (AttributeNotSetException e) {
				logger.error(e.toString(),e);
			}
			
		}
		
		// The model is titled "Ports" and holds only the interfaces that were read without error.
		return new DetailTableModel(data,id,tableContent,"Ports");
		
	}

}
