/*
 * Lists the management software systems linked to the object identified by id. getModel queries
 * the topology for MSSObjectLink objects whose obj_ equals the id. It reads the system from each
 * result, through getMSS for an ExternalReference or getMss for an MSSObjectLink, and removes
 * duplicates. It then builds one row per system: the name as a popup cell, followed by
 * manufacturer, product, version and host name. The fields targetClass and queryString are
 * overwritten on every getModel call.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.process.ExternalReference;
import com.seldelor.platform.model.topology.process.MSSObjectLink;
import com.seldelor.platform.model.topology.process.ManagementSoftwareSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.Util;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MSSInfoTableGenerator extends CustomTableGenerator
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LogFactory.getLogger(MSSInfoTableGenerator.class);
	private Class targetClass = null;
	private String queryString = null;
	private TopologyManager topologyManager = null;
	private String MSSclassnameAsString = "com.seldelor.platform.model.topology.process.ManagementSoftwareSystem";
	
	/**
	 * Fetches the TopologyManager once for the given version and session and fills the inherited
	 * fields that getModel reads.
	 */
	public MSSInfoTableGenerator(Guid guid, long version, TableContent content, SessionContext session)
	{
		topologyManager = TopologyManagerFactory.getTopologyManager(version, session);
		this.session = session;
		id = guid;
		this.version = version;
		tableContent = content;
	}
	
	public DetailTableModel getModel()
	{
		Collection collection = null;
		List msss= new ArrayList(4);
		List data = new ArrayList(4);
		List list = new ArrayList(4);	
	
		targetClass = MSSObjectLink.class;							
	

		// For example, an id printing as abc gives obj_=="abc"; a null id throws here, because
		// this line is outside any try.
		queryString = "obj_==\"" + id.toString()+"\"";
		logger.debug("targetClass = "+targetClass);												
		logger.debug("queryString = "+queryString);

		
		try 
		{
			if (queryString != null)
			{
				collection = topologyManager.find(targetClass, queryString, null , false);
			}						
		}
		catch (Exception e)
		{
			// A failed query leaves collection null, which yields a table with no rows.
			logger.error(e);
		}

		if (collection != null)
		{
			// The results are copied into a list so the loop below can work on a List, whatever
			// collection type find returns.
			list.addAll(collection);
			collection = null;
		}

		if (list != null)
		{
			Object obj = null;
	
			for (Iterator i = list.iterator(); i.hasNext(); )
			{						
				obj = i.next();							
	                
				// Each result is checked for both ExternalReference and MSSObjectLink; objects of
				// any other type are skipped.
				if (obj instanceof ExternalReference)
				{						
					ExternalReference er = (ExternalReference)obj;
					try 
					{
						ManagementSoftwareSystem mss = er.getMSS();
						
						// Duplicates are removed by equals, so a system reached through several
						// links gets one row.
						if (!(msss.contains(mss)))
						{
							msss.add(mss);	
						}						
					} 
					catch (Exception e)
					{
						logger.error(e);		
					}																					
				}
				else if (obj instanceof MSSObjectLink)
				{	
					try 
					{
						MSSObjectLink ol = (MSSObjectLink) obj;
						ModelObject mo = ol.getMss();
						// A link whose mss is not a ManagementSoftwareSystem adds nothing.
						if (mo instanceof ManagementSoftwareSystem)
						{
							ManagementSoftwareSystem mss = (ManagementSoftwareSystem) mo;
							
							if (!(msss.contains(mss)))
							{
								msss.add(mss);	
							}
						}
					}
					catch (Exception e)
					{
						logger.error(e);
					}							
				}					
			}
		}

		if (msss != null)
		{
			String value = null;
			ManagementSoftwareSystem mss = null;
			
			for (Iterator i  = msss.iterator(); i.hasNext();) 
			{
				mss = (ManagementSoftwareSystem) i.next();
			
				try
				{
					DetailTableData tData = new DetailTableData();	
					// Convert to a model instance for display							
					ModelObject converted = (ModelObject) ModelFactory.newInstance(mss);

					// The converted instance becomes the row's model object and the popup
					// listener's model object; the attribute text is still read from the original
					// mss.
					tData.addActualValue(0, converted);
					tData.setModelObject(converted);
										
					tData.addColumn(Util.convertAttributeNameToUserFriendly("MSSName", MSSclassnameAsString));
					
					PopupGenerator pGenerator = new PopupGenerator();						
					try
					{
						value = mss.getMSSName();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}						
					// The name cell is a popup whose listener carries the converted system and the
					// version; an unset name gives an empty label.
					pGenerator.setValue(null, value);
					DetailListener listener = new DetailListener();
					listener.setDisplayType(3);
					listener.setModelObject(converted);
					listener.setVersion(version);
					pGenerator.addListener(listener);
					tData.addValue(pGenerator);
	
	
					tData.addColumn(Util.convertAttributeNameToUserFriendly("manufacturerName", MSSclassnameAsString));
					try
					{
						value = mss.getManufacturerName();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}							
					// The remaining columns are plain text, each falling back to an empty string
					// when its attribute is unset.
					tData.addValue(TextGenerator.getComponent(value));
	
	
					tData.addColumn(Util.convertAttributeNameToUserFriendly("productName", MSSclassnameAsString));
					try
					{
						value = mss.getProductName();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}							
					tData.addValue(TextGenerator.getComponent(value));
	
					tData.addColumn(Util.convertAttributeNameToUserFriendly("productVersion", MSSclassnameAsString));
					try
					{
						value = mss.getProductVersion();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}							
					tData.addValue(TextGenerator.getComponent(value));
	
					tData.addColumn(Util.convertAttributeNameToUserFriendly("hostname", MSSclassnameAsString));
	
					try
					{
						value = mss.getHostname();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}							
					tData.addValue(TextGenerator.getComponent(value));	
	
					data.add(tData); 	
						
				}
				catch (Exception e) 
				{
					// A failure on one system drops only its row; the other systems are still
					// listed.
					logger.error(e.toString(), e);
				}
			}
		}	
		// The rows follow the order in which the systems were first found and are wrapped with id
		// and tableContent under the title "MSSs".
		return new DetailTableModel(data, id, tableContent, "MSSs");								
	}	
}
