/*
 * Builds a "VM Guests" table for the `ZSeriesComputerSystem` whose guid equals `id`. `getModel`
 * asks the topology manager for every `ZSeriesComputerSystem` and keeps each one that is flagged
 * virtual, has positive processing capacity, and runs on an `LPAR` whose own host has that guid.
 * Each kept system becomes a row through `addRow`. The class object used for the query is loaded
 * on first use and cached in a static field. Exceptions in either method are logged and printed,
 * and the table built so far is still returned.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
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

/**
 * ZSeriesVMGuestGenerator
 *
 * This table lists VM Guests for a VM Host.
 */
public class ZSeriesVMGuestGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("ZSeriesVMGuestGenerator");

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n5724-M19\n(C)"
			+ "Copyright IBM Corporation 2006.\nAll Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Constructs list of VM Guests for a VM Host.
	 */
	public DetailTableModel getModel() {

		// table model
		List data = new ArrayList();

		// debug
		logger.debug("zseries guid = " + id);

		// A single try wraps the whole scan, so one exception stops it while rows already
		// collected are still returned below.
		try {

			// get everything
			TopologyManager manager = this.getTopologyManager();
			// The class object is loaded by name on the first call and stored in the static field,
			// so later calls skip the lookup.
			Collection coll = manager.getAllObjects(zSeriesComputerSystemClass == null ? (zSeriesComputerSystemClass = classForName("com.seldelor.platform.model.topology.sys.zOS.ZSeriesComputerSystem")) : zSeriesComputerSystemClass, true, true);

			// debug
			logger.debug("coll.size = " + coll.size());

			// iterate through VM Guests
			if (coll != null && coll.size() > 0) {
				Iterator it = coll.iterator();
				while (it.hasNext()) {

					// VM Guest
					ZSeriesComputerSystem zSeries = (ZSeriesComputerSystem) it.next();
					if (zSeries != null) {

						// debug
						logger.debug("zSeries = " + zSeries.toString());

						// if VM Guest, and has Processing Capacity
						if (zSeries.hasVirtual() && zSeries.getVirtual()) {
							// Capacity must be set and strictly above zero, so a value of 0.0 is
							// skipped and 0.5 is kept.
							if (zSeries.hasProcessingCapacity() && zSeries.getProcessingCapacity() > 0.0) {
								// LPAR
								ComputerSystem cs = zSeries.getHostSystem();
								// `instanceof` is false for a null host as well as for non-LPAR
								// hosts, so both cases drop the system.
								if (cs instanceof LPAR) {
									LPAR lpar = (LPAR) cs;
									// The LPAR id is read here because it becomes the first column
									// of the row built below.
									String lparID = lpar.getLPARID();
									// has a HostSystem
									if (lpar.hasHostSystem()) {
										// VM Guest Host
										ZSeriesComputerSystem vmGuestLparHost = (ZSeriesComputerSystem) lpar.getHostSystem();
										// debug
										logger.debug("VMGuestLparHost = " + vmGuestLparHost.toString());
										// if same as top level ComputerSystem (zseries)
										if (vmGuestLparHost.getGuid().equals(id)) {
											// table row
											DetailTableData tData = addRow(zSeries, lparID);
											// Rows follow the iteration order of the collection
											// the manager returned.
											data.add(tData);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Only a fixed message is logged; the stack trace goes to standard error on the next
			// line.
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		logger.debug("returning data = " + data);

		// data model
		return new DetailTableModel(data, id, tableContent, "VM Guests");
	}

	/**
	 * Adds a row to the data table.
	 */
	public DetailTableData addRow(ZSeriesComputerSystem zSeries, String LPARID) {
		// Each `addColumn` is followed by its `addValue`, so names and values stay paired in this
		// order: LPARID, Label, Name, Processing Capacity, Last Modified Time.
		DetailTableData tData = new DetailTableData();
		tData.setModelObject(zSeries);
		try {
			logger.debug("LPARID = " + LPARID);
			tData.addColumn("LPARID");
			// `String.valueOf` turns a null LPAR id into the text "null" rather than an empty
			// cell.
			tData.addValue(TextGenerator.getComponent(String.valueOf(LPARID)));
			String label = zSeries.getLabel();
			logger.debug("label = " + label);
			tData.addColumn("Label");
			tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
			String name = zSeries.getName();
			logger.debug("name = " + name);
			tData.addColumn("Name");
			tData.addValue(TextGenerator.getComponent(String.valueOf(name)));
			tData.addColumn("Processing Capacity");
			// The column is always added; when capacity is unset, a plain blank string stands in
			// for the text component so the row keeps five values.
			if (zSeries.hasProcessingCapacity()) {
				float processingCapacity = zSeries.getProcessingCapacity();
				logger.debug("processingCapacity = " + processingCapacity);
				tData.addValue(TextGenerator.getComponent(String.valueOf(processingCapacity)));
			} else {
				logger.debug("processingCapacity not set");
				tData.addValue(" ");
			}
			long lastModifiedTime = zSeries.getLastModifiedTime();
			tData.addColumn("Last Modified Time");
			logger.debug("lastModifiedTime = " + lastModifiedTime);
			// The timestamp goes to `DateGenerator` as its decimal string form.
			tData.addValue(DateGenerator.getDate(String.valueOf(lastModifiedTime)));
		} catch (Exception e) {
			// An exception here leaves a row with fewer columns, and `getModel` still adds it to
			// the table.
			logger.debug("caught exception e");
			e.printStackTrace();
		}
		return tData;
	}

	/**
	 * Filled by `getModel` on its first use through `classForName`.
	 */
	static Class zSeriesComputerSystemClass;

	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				// A missing class is turned into a `NoClassDefFoundError` that keeps the original
				// exception as its cause.
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable thrown) {
			// The outer catch also receives the error thrown just above, and it leaves through
			// `rethrow` unchanged.
			throw rethrow(thrown);
		}
	}

	/**
	 * `T` is inferred as `RuntimeException` at the call site, so checked throwables pass through
	 * without a throws clause. The cast is erased, so the original object is thrown. The return
	 * type only lets callers write `throw rethrow(...)`.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
