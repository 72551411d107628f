/*
 * Builds the "UDP Ports" detail table for the model object stored under this generator's id. It
 * resolves that object's parent computer system and the parent's IP interfaces, then walks every
 * TcpPort the topology manager returns and keeps only ports whose IP interface GUID equals one of
 * those interfaces. Each kept port becomes one row with its port number, the interface's dotted
 * address and the label of an AddressSpace that reaches the port through an accessedVia
 * relationship. A failure during the scan is logged, and the rows built before it are still
 * returned.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.net.TcpPort;
import com.seldelor.platform.model.topology.sys.zOS.AddressSpace;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.IpAddressComparator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.topomgr.TopologyManager;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ZOSTCPPortGenerator extends CustomTableGenerator {

    
    private static final long serialVersionUID = 1L;
    
    private static final Logger logger = LogFactory.getLogger("ZOSTCPPortGenerator");

    private static final String COPYRIGHT = 
	      "\n\nLicensed Materials - Property of Acme\n"
	    + "5724-M19\n"
	    + "(C)Copyright Acme 2006.\n"
 	    + "All Rights Reserved.\n"
 	    + "US Government Users Restricted Rights - Use, duplication \n"
 	    + "or disclosure restricted by GSA ADP Schedule Contract with Acme.\n\n";
	
	/**
	 * Needs no setup; getModel reads id, detailData and tableContent, which are inherited rather
	 * than declared here.
	 */
	public ZOSTCPPortGenerator() {
	    /* nothing to do */
	}
	
	/**
	 * Always returns a model; with no parent, no interfaces, no ports or an exception, the row
	 * list is empty or holds only the rows added so far.
	 */
	public DetailTableModel getModel() {
		List data = new ArrayList();
		TopologyManager manager = getTopologyManager();
		ModelObjectLite zos = (ModelObjectLite)detailData.get(this.id);
        logger.debug("zos = " + zos + " id = " + id);
        // The parent is resolved through DataExtractor against detailData; when it is null,
        // nothing is scanned and the table is empty.
        ModelObjectLite computerSystem = (ModelObjectLite)DataExtractor.getValue(zos, "parent", this.detailData);
        logger.debug("computerSystem = " + computerSystem);
		if (computerSystem != null) {
		    // This value is read reflectively as an array below; if it is not an array,
		    // Array.getLength throws and the outer catch ends the whole scan.
		    Object ipInterfaces = DataExtractor.getValue(computerSystem, "ipInterfaces", this.detailData);
		    logger.debug("ipInterfaces = " + ipInterfaces);
		    if (ipInterfaces != null){
		        try {
		            // Returns ports from the whole topology, not just this system's; the GUID
		            // comparison further down does the filtering.
		            Collection tcpPortCollection = manager.getAllObjects(TcpPort.class, true, true);
		            logger.debug("tcpPortCollection.size = " + (tcpPortCollection == null ? 0 : tcpPortCollection.size()));
		            if (tcpPortCollection != null && tcpPortCollection.size() > 0) {
		                Iterator it = tcpPortCollection.iterator();
		                while (it.hasNext()) {
		                    TcpPort tcpPort = (TcpPort) it.next();
		                    Guid tcpGuid = tcpPort.getGuid();
		                    logger.debug("tcpPort = " + tcpPort.toString());
		                    // Ports with no IP interface are skipped and never appear in the
		                    // table.
		                    if (tcpPort.hasIpInterface()) {
		                        IpInterface tcpIpInterface = tcpPort.getIpInterface();
		                        logger.debug("tcpIpInterface = " + tcpIpInterface.toString());
		                        Guid tcpIpInterfaceGuid = tcpIpInterface.getGuid();
		                        Class relTargetClass = Relationship.class;
		                        List relClassList = new ArrayList(4);
		                        logger.debug("targetClass = " + relTargetClass);
                                // For a port GUID G the query reads type_=="accessedVia" &&
                                // target_=="G", selecting relationships whose target is this port;
                                // it runs for every port with an interface, before any interface
                                // match is known.
                                String queryString = "type_==\"accessedVia\" && target_==\"" + tcpGuid.toString() + "\"";
                                logger.debug("queryString = " + queryString);
                                Collection relationships = null;
                                String addressSpace = "";
                                try {
                                    // A failed lookup is logged and leaves relationships null, so
                                    // a matching row still appears with an empty Address Space.
                                    relationships = manager.find(relTargetClass, queryString, null, false);
                                } catch (Exception e) {
                                    logger.error(e);
                                }
                                logger.debug("found " + (relationships == null ? 0 : relationships.size()) + " accessedVia relationships");
		                        
                                boolean found = false;
    		                    int length = Array.getLength(ipInterfaces);
    		                    logger.debug("length of ipInterfaces array = " + length);
    		                    // The !found test stops at the first matching interface, so each
    		                    // port adds at most one row even if the array repeats a GUID.
    		                    for (int i=0; i < length && !found; i++) {
    		                        ModelObjectLite ipInterface = (ModelObjectLite) Array.get(ipInterfaces, i);
    		                        Guid ipInterfaceGuid = ipInterface.getGuid();
    		                        if (ipInterfaceGuid.equals(tcpIpInterfaceGuid)) {
    		                            logger.debug("found a match for ipInterfaceGuid = " + ipInterface.getGuid());
    		                            DetailTableData tData = new DetailTableData();
    		                            tData.setModelObject(ipInterface);
    	                                int portNumber = tcpPort.getPortNumber();
    	                                tData.addColumn("Port Number");
    	                                // Column 0 holds the port number as text.
    	                                String component = TextGenerator.getComponent(String.valueOf(portNumber));
    	                                tData.addValue(component);
                                		ModelObjectLite ipAddress = (ModelObjectLite) DataExtractor.getValue(ipInterface, "ipAddress", this.detailData);
                                		// String.valueOf turns a null dotNotation into the text
                                		// "null" for the cell below.
                                		Object dotNotation = DataExtractor.getValue(ipAddress, "dotNotation", this.detailData);
    	                                tData.addColumn("IP Address");
    		                            component = TextGenerator.getComponent(String.valueOf(dotNotation));
    		                            tData.addValue(component);
    	                                // Index 1 is the IP Address column (Port Number is 0,
    	                                // Address Space is 2); the comparator and the actual value
    	                                // are attached to it so it sorts with IpAddressComparator
    	                                // on the displayed text.
    	                                tData.addComparator(1, new IpAddressComparator());
    	                                tData.addActualValue(1, component);
    	                                // Every relationship is visited and each AddressSpace
    	                                // source overwrites addressSpace, so with several the last
    	                                // in iteration order wins; sources of other types,
    	                                // including null, fail the instanceof test and are
    	                                // ignored.
    	                                if (relationships != null) {
                                            Iterator iter = relationships.iterator();
                                            while (iter.hasNext()) {
                                                Relationship relationship = (Relationship) iter.next();
                                                if (relationship.hasSource()) {
                                                    try {
                                                        AddressSpace aSpace = null;
                                                        ModelObject source = relationship.getSource();
                                                        if (source instanceof AddressSpace) {
                                                            aSpace = (AddressSpace) source;
                                                            if (aSpace != null) {
                                                                addressSpace = aSpace.getLabel();
                                                            }
                                                        }
                                                    }
                                                    catch (AttributeNotSetException e) {
                                                        // Reading the source or its label failed; the error
                                                        // is logged and the loop continues with the next
                                                        // relationship, keeping any label found earlier.
                                                        logger.error(e.toString(),e);
                                                    }
                                                }
                                            }
                                        }
    	                                tData.addColumn("Address Space");
                                        // When no AddressSpace was found, addressSpace is still
                                        // the empty string set before the query.
                                        tData.addValue(TextGenerator.getComponent(String.valueOf(addressSpace)));
                                        found = true;
                                        data.add(tData);
    		                        }
                                }  // end "for" loop on existing array elements in ipInterfaces
		                    }  // end if ip interface exists for tcp port
		                }  // end "while" loop on tcp port collection
   		            }  // end if collection exists
		        } catch (Exception e) {
                    // Any exception ends the scan of the remaining ports; rows already added to
                    // data stay and are returned below.
                    logger.debug("caught exception " + e.toString());
                    e.printStackTrace();
                }
		    }
		}
        return new DetailTableModel(data, id, tableContent, "TCP Ports");
	}
	
}
