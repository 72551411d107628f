/*
 * Builds the "VM Guests" detail table for the zSeries machine whose guid is `id`, with one row per
 * z/OS instance that runs on that machine either directly, through an LPAR, or through a VM guest.
 * getModel loads every ZSeriesComputerSystem from the topology manager and walks each one's host
 * chain up to two levels to find the machine that owns it, noting the LPAR and VM guest labels
 * passed on the way. addRow then turns one ZOS and those two labels into a row of its attributes.
 * An exception during the walk is printed, and the rows gathered so far are still returned.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.model.topology.sys.OperatingSystem;
import com.seldelor.platform.model.topology.sys.zOS.LPAR;
import com.seldelor.platform.model.topology.sys.zOS.ZOS;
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

public class ZOSVMGuestGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LogFactory.getLogger(ZOSVMGuestGenerator.class.getSimpleName());
	
	private static final String COPYRIGHT = "\n" + "\n"
			+ "Licensed Materials - Property of Exemplar Systems" + "\n" + "5724-M19"
			+ "\n" + "(C)Copyright Exemplar Systems 2006." + "\n"
			+ "All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "\n" + "or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Exemplar Systems." + "\n" + "\n";
    
    /**
     * Takes the labels for the LPAR ID and VM Guest columns from the position in the chain where
     * the match is found. A single space stands for a level that is not present, so each row has
     * both columns.
     */
    public DetailTableModel getModel() {

		 
    	List data = new ArrayList();
		logger.debug("zseries guid = " + id);
		try {
			TopologyManager manager = getTopologyManager();
			Collection coll = manager.getAllObjects(ZSeriesComputerSystem.class, true, true);
			logger.debug("coll.size = " + coll.size());
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();

				while (it.hasNext()) {
					ZSeriesComputerSystem zSeries = (ZSeriesComputerSystem)it.next();
					if (zSeries != null) {
						logger.debug("zSeries = " + zSeries.toString());
						// Systems that have no installed operating system or no host system cannot
						// place a z/OS under this machine, so they produce no rows.
						if (zSeries.hasOSInstalled() && zSeries.hasHostSystem()) {
							OperatingSystem[] os = zSeries.getOSInstalled();
							ComputerSystem host = zSeries.getHostSystem();
							logger.debug("host = " + host.toString());
							// Chain zSeries system, then LPAR, then physical machine. For example,
							// for zSeries S on LPAR "LP1" on machine M with id equal to M's guid,
							// each ZOS on S gets the row LPAR ID "LP1" with a blank VM Guest.
							if (host instanceof LPAR) {
								ComputerSystem physicalMachine = host.getHostSystem();
								if (physicalMachine != null) {
									if (physicalMachine.getGuid().equals(id)) {
										// Only ZOS entries become rows, so a system with two ZOS
										// instances yields two rows and one whose operating
										// systems are of other types yields none.
										for(int i=0;i<os.length;i++) {
											if (os[i] instanceof ZOS) {
												ZOS zos = (ZOS)os[i];
												String lparID = host.getLabel();
												logger.debug("adding row for lparID = " + lparID + ", zos = " + zos.toString());
												DetailTableData tData = addRow(zos, lparID, " ");
												data.add(tData);
											}
										}
									}
								}
							} else if (host instanceof ZSeriesComputerSystem) {
								/*
								 *  If we just have 2 levels of depth, then the host is the 
								 *  vm host. If there is another level deeper, then the
								 *  host is once more removed from the vm host.
								 */
								if (host.hasHostSystem()) {
									ComputerSystem hostHost = host.getHostSystem();
									logger.debug("hostHost = " + hostHost.toString());
									// Chain zSeries guest, then zSeries VM host, then LPAR, then
									// machine. The row shows the LPAR label and the VM host's
									// label as the VM Guest.
									if (hostHost instanceof LPAR) {
										// 3 levels deep
										LPAR lpar = (LPAR)hostHost;
										if (lpar.hasHostSystem()) {
											// The cast expects an LPAR's host to be a
											// ZSeriesComputerSystem. Any other type throws a
											// ClassCastException that the outer catch handles,
											// which ends the walk over all remaining systems.
											ZSeriesComputerSystem vmGuestLparHost = (ZSeriesComputerSystem)lpar.getHostSystem();
											logger.debug("VMGuestLparHost = " + vmGuestLparHost.toString());
											if (vmGuestLparHost.getGuid().equals(id)) {
												for(int i=0;i<os.length;i++) {
													if (os[i] instanceof ZOS) {
														ZOS zos = (ZOS)os[i];
														String vmGuest = host.getLabel();
														String lparID = lpar.getLabel();
														logger.debug("adding row for vmGuest = " + vmGuest +
																" lparID = " + lparID + ", zos = " + zos);
														DetailTableData tData = addRow(zos, lparID, vmGuest);
														data.add(tData);
													}
												}
											}
										}
									} else if (hostHost instanceof ZSeriesComputerSystem) {
										// vm guest hosted directly by another zSeries system
										if (hostHost.getGuid().equals(id)) {
											for(int i=0;i<os.length;i++) {
												if (os[i] instanceof ZOS) {
													ZOS zos = (ZOS)os[i];
													String vmGuest = host.getLabel();
													// no LPAR in this chain
													String lparID = " "; 
													logger.debug("adding row for vmGuest = " + vmGuest +
															" lparID = " + lparID + ", zos = " + zos);
													DetailTableData tData = addRow(zos, lparID, vmGuest);
													data.add(tData);
												}
											}
										}
									}
								} else {
									// The host has no host of its own, so the host is treated as
									// the machine itself and both the LPAR and VM Guest columns
									// are blank.
									if (host.getGuid().equals(id)) {
										// this means we have only 2 levels deep!
										for(int i=0;i<os.length;i++) {
											if (os[i] instanceof ZOS) {
												ZOS zos = (ZOS)os[i];
												String vmGuest = " ";
												String lparID = " "; 
												logger.debug("adding row for vmGuest = " + vmGuest +
														" lparID = " + lparID + ", zos = " + zos);
												DetailTableData tData = addRow(zos, lparID, vmGuest);
												data.add(tData);
											}
										}
									}
								}
							}
						}
					}
				}
						
			}
		} catch (Exception e) {
			// One catch covers the whole loop, so an error on one system stops every later system
			// from being examined.
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		logger.debug("returning data = " + data);
    	// A model is returned even after an exception; its rows are whatever was added before the
    	// failure.
    	return new DetailTableModel(data, id, tableContent, "VM Guests");

    }
    /**
     * Writes columns in a fixed order: LPAR ID, VM Guest, Label, Name, OSName, SMFID, Net ID SSCP,
     * Version, Primary JES, JES Node, SysRes Volume, IPL Time, Processing Capacity. Each optional
     * string attribute that is absent is shown as a single space.
     */
    public DetailTableData addRow(ZOS zos, String LPARID, String VMGuest) {

		DetailTableData tData = new DetailTableData();
		tData.setModelObject(zos);
		
		try {
			tData.addColumn("LPAR ID");
			// String.valueOf turns a null label into the text "null".
			tData.addValue(TextGenerator.getComponent(String.valueOf(LPARID)));
			tData.addColumn("VM Guest");
			tData.addValue(TextGenerator.getComponent(String.valueOf(VMGuest)));
			String label = " ";
			if (zos.hasLabel()) {
				label = zos.getLabel();
			}
			logger.debug("label = " + label);
			tData.addColumn("Label");
			tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
			String name = " ";
			if (zos.hasName()) {
				name = zos.getName();
			}
			logger.debug("name = " + name);
			tData.addColumn("Name");
			tData.addValue(TextGenerator.getComponent(String.valueOf(name)));
			String OSName = " ";
			if (zos.hasOSName()) {
				OSName = zos.getOSName();
			}
			logger.debug("OSName = " + OSName);
			tData.addColumn("OSName");
			tData.addValue(TextGenerator.getComponent(String.valueOf(OSName)));
			String SMFID = " ";
			if (zos.hasSMFID()) {
				SMFID = zos.getSMFID();
			}
			logger.debug("SMFID = " + SMFID);
			tData.addColumn("SMFID");
			tData.addValue(TextGenerator.getComponent(String.valueOf(SMFID)));
			String netidSSCP = " ";
			if (zos.hasNetidSSCP()) {
				netidSSCP = zos.getNetidSSCP();
			}
			logger.debug("netidSSCP = " + netidSSCP);
			tData.addColumn("Net ID SSCP");
			tData.addValue(TextGenerator.getComponent(String.valueOf(netidSSCP)));
			String versionString = " ";
			if (zos.hasVersionString()) {
				versionString = zos.getVersionString();
			}
			logger.debug("versionString = " + versionString);
			tData.addColumn("Version");
			tData.addValue(TextGenerator.getComponent(String.valueOf(versionString)));
			String primaryJES = " ";
			if (zos.hasPrimaryJES()) {
				primaryJES = zos.getPrimaryJES();
			}
			logger.debug("primaryJES = " + primaryJES);
			tData.addColumn("Primary JES");
			tData.addValue(TextGenerator.getComponent(String.valueOf(primaryJES)));
			String JESNode = " ";
			if (zos.hasJESNode()) {
				JESNode = zos.getJESNode();
			}
			logger.debug("JESNode = " + JESNode);
			tData.addColumn("JES Node");
			tData.addValue(TextGenerator.getComponent(String.valueOf(JESNode)));
			String sysResVolume = " ";
			if (zos.hasSysResVolume()) {
				sysResVolume = zos.getSysResVolume();
			}
			logger.debug("sysResVolume = " + sysResVolume);
			tData.addColumn("SysRes Volume");
			tData.addValue(TextGenerator.getComponent(String.valueOf(sysResVolume)));
			// An absent IPL time stays 0, and 0 is what DateGenerator is given for formatting.
			long IPLTime = 0;
			if (zos.hasIPLTime()) {
				IPLTime = zos.getIPLTime();
			}
			tData.addColumn("IPL Time");
			logger.debug("IPLTime = " + IPLTime);
			tData.addValue(DateGenerator.getDate(String.valueOf(IPLTime)));
			// An absent capacity stays 0 and is rendered by String.valueOf as "0.0".
			float processingCapacity = 0;
			if (zos.hasProcessingCapacity()) {
				processingCapacity = zos.getProcessingCapacity();
			}
			logger.debug("processingCapacity = " + processingCapacity);
			tData.addColumn("Processing Capacity");
			tData.addValue(TextGenerator.getComponent(String.valueOf(processingCapacity)));

		} catch (Exception e) {
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		return tData;
	}

}
