/*
 * Lists the incident records linked to the object identified by id through topology Relationship
 * objects, in either direction. getModel first collects the records from getArtifacts4TargetID,
 * where the object is the relationship target. It then adds those from getArtifacts4SourceID,
 * where the object is the source, merging the two without duplicates. Each record becomes a row
 * with incident ID, third-party incident ID, owner name and a launch cell. The TopologyManager is
 * fetched once in the constructor for the given version and session, so both queries use the same
 * version.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.process.itil.IncidentRecordProxy;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.IncidentRecordGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.Util;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IRInfoTableGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger(IRInfoTableGenerator.class); 
	private TopologyManager topologyManager = null;
	/**
	 * Class name passed to Util.convertAttributeNameToUserFriendly so that the column headings are
	 * resolved against the incident record type.
	 */
	private String IRclassnameAsString = "com.seldelor.platform.model.topology.process.itil.IncidentRecordProxy";
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
	"5724-M19\n" +
	"(C)Copyright Example Vendor 2006.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Fills the inherited fields read later (session, id, version, tableContent); id must be
	 * non-null, because both queries call id.toString() outside any try.
	 */
	public IRInfoTableGenerator(Guid guid, long version, TableContent content, SessionContext session)
	{
		topologyManager = TopologyManagerFactory.getTopologyManager(version, session);
		this.session = session;
		id = guid;
		this.version = version;
		tableContent = content;
	}

	public DetailTableModel getModel()
	{
		List allIRs = new ArrayList(4);
		List data = new ArrayList(4);

		List irs= getArtifacts4TargetID();
		
		for (Iterator iArtifacts4TargetID = irs.iterator(); iArtifacts4TargetID.hasNext();) {
			IncidentRecordProxy ir = (IncidentRecordProxy) iArtifacts4TargetID.next();
			// contains relies on equals, so a record reached through several relationships is
			// listed once; target-side records keep their place ahead of source-side ones.
			if (!allIRs.contains(ir))
			{
				allIRs.add(ir);
			}

		}

		// Records already found on the target side are skipped here, e.g. a record linked to this
		// object both as source and as target yields a single row.
		irs= getArtifacts4SourceID();

		for (Iterator iArtifacts4SourceID = irs.iterator(); iArtifacts4SourceID.hasNext();) {
			IncidentRecordProxy ir = (IncidentRecordProxy) iArtifacts4SourceID.next();
			if (!allIRs.contains(ir))
			{
				allIRs.add(ir);
			}

		}		

		if (allIRs != null)
		{
			String value = null;
			IncidentRecordProxy incidentRecord = null;
			
			for (Iterator i  = allIRs.iterator(); i.hasNext();) 
			{
				incidentRecord = (IncidentRecordProxy) i.next();
			
				try
				{
					DetailTableData tData = new DetailTableData();	
					// Convert to a model instance for display									
					ModelObject converted = (ModelObject) ModelFactory.newInstance(incidentRecord);

					// The converted instance, not the proxy, becomes the row's actual value and
					// model object, while the attribute text below is still read from the proxy.
					tData.addActualValue(0, converted);
					tData.setModelObject(converted);
										
					tData.addColumn(Util.convertAttributeNameToUserFriendly("incidentID", IRclassnameAsString));
					
					// An unset attribute shows as an empty cell instead of aborting the row; the
					// same pattern repeats for each text column.
					try
					{
						value = incidentRecord.getIncidentID();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}					
					tData.addValue(TextGenerator.getComponent(value));
					
					tData.addColumn(Util.convertAttributeNameToUserFriendly("thirdPartyIncidentID", IRclassnameAsString));
					try
					{
						value = incidentRecord.getThirdPartyIncidentID();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}					
					tData.addValue(TextGenerator.getComponent(value));
					
					tData.addColumn(Util.convertAttributeNameToUserFriendly("ownerName", IRclassnameAsString));
					try
					{
						value = incidentRecord.getOwnerName();
					}
					catch (AttributeNotSetException anse)
					{
						value = "";
					}	
					tData.addValue(TextGenerator.getComponent(value));					

					tData.addColumn("Launch Record");
					// The last column is an IncidentRecordGenerator whose listener is given the
					// converted record and the version.
					IncidentRecordGenerator irGenerator = new IncidentRecordGenerator(detailData, id, version);
					DetailListener listener = new DetailListener();
					listener.setDisplayType(17);
					listener.setModelObject(converted);
					listener.setVersion(version);
					irGenerator.addListener(listener);
					tData.addValue(irGenerator);

					data.add(tData); 	
				}
				catch (Exception e) 
				{
					// Any other failure, including one from ModelFactory, drops only this record's
					// row.
					logger.error(e.toString(), e);
				}
			}
		}

		return new DetailTableModel(data, id, tableContent, "IRs");							
	}	
	
	// finds the IRs that are the source of a Relationship whose target is this object
	List getArtifacts4TargetID() 
	{
		Class relClass = Relationship.class;
		List irs= new ArrayList(4);
		
		// Matches relationships whose target_ equals the id, e.g. an id printing as abc gives
		// target_=="abc".
		String queryString = "target_==\""+ id.toString() +"\"";
		logger.debug("queryString = "+queryString);
		Collection relationships = null;
		
		try 
		{
			// On a query failure the error is logged and relationships stays null, so the method
			// returns an empty list.
			relationships = topologyManager.find(relClass, queryString, null , false);			
		}
		catch (Exception e)
		{
			logger.error(e);
		}

		if (relationships != null)
		{
			
			Relationship relationship = null;
			ModelObject source = null;
			IncidentRecordProxy ir = null;		
			
			for (Iterator i = relationships.iterator(); i.hasNext(); )
			{
				relationship = (Relationship) i.next();							
				// Relationships without a source are skipped, and sources that are not incident
				// records are ignored.
				if (relationship.hasSource())
				{
					try 
					{
						ir = null;
						source = relationship.getSource();	
						if (source instanceof IncidentRecordProxy)
						{
							ir = (IncidentRecordProxy) source;
						}
						if ((ir != null) && !(irs.contains(ir)))
						{
							irs.add(ir);
						}	
					}
					catch (AttributeNotSetException e)
					{
						// Logged for each relationship, so one unreadable source does not stop the
						// scan.
						logger.error(e.toString(), e);
					}									
				} 							
			}
		}	
		return irs;
	}
	

	// finds the IRs that are the target of a Relationship whose source is this object
	List getArtifacts4SourceID() 
	{
		Class relClass = Relationship.class;
		List irs= new ArrayList(4);
		
		// Mirrors getArtifacts4TargetID with the roles swapped: the query matches source_, and the
		// incident record is taken from the target.
		String queryString = "source_==\""+ id.toString() +"\"";
		logger.debug("queryString = "+queryString);
		Collection relationships = null;
		
		try 
		{
			relationships = topologyManager.find(relClass, queryString, null , false);			
		}
		catch (Exception e)
		{
			logger.error(e);
		}

		if (relationships != null)
		{
			
			Relationship relationship = null;
			ModelObject target = null;
			IncidentRecordProxy ir = null;		
			
			for (Iterator i = relationships.iterator(); i.hasNext(); )
			{
				relationship = (Relationship) i.next();							
				// Relationships without a target are skipped, as are targets that are not incident
				// records.
				if (relationship.hasTarget())
				{
					try 
					{
						ir = null;
						target = relationship.getTarget();	
						if (target instanceof IncidentRecordProxy)
						{
							ir = (IncidentRecordProxy) target;
						}
						if ((ir != null) && !(irs.contains(ir)))
						{
							irs.add(ir);
						}	
					}
					catch (AttributeNotSetException e)
					{
						logger.error(e.toString(), e);
					}									
				} 							
			}
		}	
		return irs;
	}	
}
