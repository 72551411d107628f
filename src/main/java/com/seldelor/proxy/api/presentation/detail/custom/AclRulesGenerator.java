/*
 * Builds the "Rules" detail table for an access-control list, with one row per rule. getModel
 * takes the list object from the inherited detailData map by the inherited id, reads its "rules"
 * array through DataExtractor, and walks it by reflection. Each rule becomes a DetailTableData row
 * of thirteen columns: index, action, source and destination addresses and masks, four port
 * bounds, protocol, type of service and service list. Multi-valued fields are shown through a
 * ListGenerator, and scalar fields as text components. Failures are logged rather than thrown, so
 * a table model is always returned, possibly with no rows.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class AclRulesGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger(AclRulesGenerator.class.getName());

	@Override
	public DetailTableModel getModel()
	{
		// Collects one row per rule that converts without error; it stays empty when the list has
		// no rules or the lookup fails.
		List data = new ArrayList<DetailTableData>(4);
		try
		{
			// A failed lookup or cast here is caught by the outer handler, which skips every rule
			// but still builds the model.
			ModelObjectLite acl = (ModelObjectLite)detailData.get(id);
			Object rules = DataExtractor.getValue(acl, "rules", detailData);
			if(rules != null)
			{
				// Array.getLength works on any array type, so rules need not be a particular array
				// class; a non-array value throws here, outside the per-rule try, and ends the
				// whole loop.
				for(int i = 0; i < Array.getLength(rules); i++)
				{
					// Per-rule guard: data.add runs only after all thirteen cells are filled, so a
					// rule that throws leaves no partial row, and the loop moves on to the next
					// index.
					try
					{
						ModelObjectLite rule = (ModelObjectLite)Array.get(rules, i);
						DetailTableData tData = new DetailTableData();
						// Every row carries the list object itself, not the individual rule.
						tData.setModelObject(acl);
						
						tData.addColumn("Index");
						Object index = DataExtractor.getValue(rule, "ruleIndex", detailData);
						// String.valueOf turns a missing value into the text "null" rather than an
						// empty cell.
						tData.addValue(TextGenerator.getComponent(String.valueOf(index)));
						
						tData.addColumn("Action");
						Object action = DataExtractor.getValue(rule, "ruleAction", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(action)));
						
						tData.addColumn("Source IP Address");
						Object sourceAddress = DataExtractor.getValue(rule, "srcAddressList", detailData);
						// When the address list is absent, a plain empty string is added instead
						// of a generator, so each row still has one value per column.
						if(sourceAddress != null)
						{
							ArrayList list = new ArrayList(4);
							
							for(int j = 0; j < Array.getLength(sourceAddress); j++)
							{
								ModelObjectLite alias = (ModelObjectLite)Array.get(sourceAddress, j);
								
								// The name is read straight from the element with get, not through
								// DataExtractor; a null element throws and drops this rule's row.
								Object displayName = alias.get("dotNotation");
								list.add(displayName);
							}
							ListGenerator lg = new ListGenerator(); 
							// The ListGenerator gets the collected dotted names, for example two
							// source addresses give a two-entry list in this cell.
							lg.setValue(null, list);
							tData.addValue(lg);
						}
						else
						{
							tData.addValue("");
						}
						
						tData.addColumn("Source Mask");
						// The mask is cast to ModelObject, and its dotted form is then looked up
						// through DataExtractor against the same detailData.
						ModelObject sourceMask = (ModelObject)DataExtractor.getValue(rule, "srcMask", detailData);
						if(sourceMask != null)
						{
							Object displayName = DataExtractor.getValue(sourceMask, "dotNotation", detailData);
							tData.addValue(TextGenerator.getComponent(String.valueOf(displayName)));
						}
						else
						{
							tData.addValue("");
						}
						
						tData.addColumn("Destination IP Address");
						Object destionationList = DataExtractor.getValue(rule, "dstAddressList", detailData);
						if(destionationList != null)
						{
							ArrayList list = new ArrayList(4);
							
							for(int j = 0; j < Array.getLength(destionationList); j++)
							{
								ModelObjectLite alias = (ModelObjectLite)Array.get(destionationList, j);
								
								Object displayName = alias.get("dotNotation");
								list.add(displayName);
							}
							ListGenerator lg = new ListGenerator(); 
							lg.setValue(null, list);
							tData.addValue(lg);
						}
						else
						{
							tData.addValue("");
						}
						
						tData.addColumn("Destination Mask");
						ModelObject destMask = (ModelObject)DataExtractor.getValue(rule, "destMask", detailData);
						if(destMask != null)
						{
							Object displayName = DataExtractor.getValue(destMask, "dotNotation", detailData);
							tData.addValue(TextGenerator.getComponent(String.valueOf(displayName)));
						}
						else
						{
							tData.addValue("");
						}
						
						
						tData.addColumn("Source Starting Port");
						Object srcStartingPort = DataExtractor.getValue(rule, "srcStartingPort", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(srcStartingPort)));
						
						tData.addColumn("Source Ending Port");
						Object srcEndingPort = DataExtractor.getValue(rule, "srcEndingPort", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(srcEndingPort)));
						
						tData.addColumn("Destination Starting Port");
						Object destStarting = DataExtractor.getValue(rule, "destStartingPort", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(destStarting)));
						
						tData.addColumn("Destination Ending Port");
						Object destEndingPort = DataExtractor.getValue(rule, "destEndingPort", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(destEndingPort)));
						
						tData.addColumn("Protocol");
						Object protocol = DataExtractor.getValue(rule, "ipProtocol", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(protocol)));
						
						tData.addColumn("TOS");
						Object tos = DataExtractor.getValue(rule, "typeOfService", detailData);
						tData.addValue(TextGenerator.getComponent(String.valueOf(tos)));
						
						tData.addColumn("Service List");
						Object serviceList = DataExtractor.getValue(rule, "serviceList", detailData);
						// Unlike the address lists, service entries are shown by their
						// "serviceName" attribute.
						if(serviceList != null)
						{
							ArrayList list = new ArrayList(4);
							
							for(int j = 0; j < Array.getLength(serviceList); j++)
							{
								ModelObjectLite alias = (ModelObjectLite)Array.get(serviceList, j);
								
								Object displayName = alias.get("serviceName");
								list.add(displayName);
							}
							ListGenerator lg = new ListGenerator(); 
							lg.setValue(null, list);
							tData.addValue(lg);
						}
						else
						{
							tData.addValue("");
						}
						data.add(tData);
					}
					catch (Exception e) 
					{
						logger.error(e.toString(), e);
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.error(e.toString(), e);	
		}
	
		// Creating the table model
		DetailTableModel tableModel = new DetailTableModel(data, id, tableContent, "Rules");
		return tableModel;
	}

}
