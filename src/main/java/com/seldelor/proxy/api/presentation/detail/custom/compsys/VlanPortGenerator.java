/*
 * Builds the "Ports" table for a VLAN from one QueryHelper.getVlanPorts call, which returns port
 * ids and a detail map for them. The detail map is stored in actualMap. Both getModel and
 * InterfaceComparator use it to look up attributes, so it is set before the ports are sorted.
 * Ports are ordered by the display name of their switch, and each row shows Switch, Port as a
 * popup, and Trunk Interface. Profiler timings for the query and for the whole build are logged at
 * info level.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.util.Profiler;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.QueryHelper;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VlanPortGenerator extends CustomTableGenerator {

	private static final long          serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger("VlanPortGenerator");

	/**
	 * gets the Ports models
	 *
	 * @return a map with the port ids of the VLAN and their details.
	 */
	protected Object getInterfaces(ModelObjectLite vlan, Map detailData) throws Exception {
		// The profiler times only the query; its stats are logged right after the call returns.
		Profiler profiler = new Profiler(1);
		Guid vlanId = vlan.getGuid();
		// The returned map holds "interfaceIds", a list of Guid keys, and "detailMap", which maps
		// those keys to objects.
		Map interfaces = QueryHelper.getVlanPorts(vlanId, this.version, this.session);
		logger.info(profiler.collectStats("VlanPortGenerator:getInterfaces"));
		return interfaces;
	}

	public DetailTableModel getModel() {
		Profiler profiler = new Profiler(1);

		List data = new ArrayList(4);

		try {
			ModelObjectLite vlan = (ModelObjectLite) this.detailData.get(this.id);
			if (vlan != null) {
				// If the query throws, the outer catch logs it and an empty "Ports" table is
				// returned.
				Map map = (Map) this.getInterfaces(vlan, this.detailData);
				ArrayList interfaces = (ArrayList) map.get("interfaceIds");
				// This must be assigned before the sort below, because InterfaceComparator
				// resolves "parent" through actualMap.
				this.actualMap = (Map) map.get("detailMap");

				ArrayList vlanInterfaces = new ArrayList(4);
				if (interfaces != null) {
					
					Iterator it = interfaces.iterator();
					while (it.hasNext()) {
						Guid i = (Guid) it.next();
						// Each id is looked up in the detail map, so the list starts in the order
						// of "interfaceIds" before sorting.
						ModelObjectLite uim = (ModelObjectLite) this.actualMap.get(i);
						vlanInterfaces.add(uim);
					}

					// Collections.sort is stable, so ports the comparator treats as equal keep
					// their query order.
					Collections.sort(vlanInterfaces, new InterfaceComparator());
					
					Iterator it1 = vlanInterfaces.iterator();
					while (it1.hasNext()) {

						try {
							ModelObjectLite interfac = (ModelObjectLite) it1.next();
							// Each list entry is a port record whose "interface" attribute is the
							// L2 interface shown in the row.
							ModelObjectLite l2interface = (ModelObjectLite) DataExtractor.getValue(interfac, "interface", this.actualMap);

							DetailTableData tData = new DetailTableData();
							// The row's model object is the VLAN itself.
							tData.setModelObject(vlan);

							// Switch
							tData.addColumn("Switch");
							ModelObjectLite parent = (ModelObjectLite) DataExtractor.getValue(l2interface, "parent", this.actualMap);
							// If the interface has no parent, getDisplayName throws a
							// NullPointerException, which the row's catch logs, and that row is
							// skipped.
							tData.addValue(TextGenerator.getComponent(parent.getDisplayName()));

							// Port
							String portName = TextGenerator.getComponent(String.valueOf(l2interface.get("name")));
							DetailTableData data2 = addPopup(l2interface, "Port", portName);
							tData.addColumn("Port");
							tData.addValue(data2.getValue(0));

							// MemberOfTrunk
							tData.addColumn("Trunk Interface");
							// "Trunk Interface" is read directly from the port record; a missing
							// value shows as the text "null".
							tData.addValue(TextGenerator.getComponent(String.valueOf(interfac.get("trunkInterface"))));

							data.add(tData);
						} catch (Exception e) {
							logger.error(e.toString(), e);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		// The total build time is logged even when an exception was caught above.
		logger.info(profiler.collectStats("VLanPortGenerator:init"));
		return new DetailTableModel(data, this.id, this.tableContent, "Ports");
	}

	/**
	 * this class sort ports interfaces on switch.
	 *
	 */
	private class InterfaceComparator implements Comparator {

		/**
		 * Do the Sorting on switch
		 */
		public int compare(Object obj1, Object obj2) {
			// Compares two port records by the display name of their "parent" switch, using
			// String.compareTo; for example "sw-a" sorts before "sw-b". A missing parent or name,
			// or any exception, returns 0, so those ports are treated as equal and keep their
			// relative order.
			try {
				ModelObjectLite interface1 = (ModelObjectLite) obj1;
				ModelObjectLite interface2 = (ModelObjectLite) obj2;
				
				ModelObjectLite parent1 = (ModelObjectLite) DataExtractor.getValue(interface1, "parent", VlanPortGenerator.this.actualMap);
				ModelObjectLite parent2 = (ModelObjectLite) DataExtractor.getValue(interface2, "parent", VlanPortGenerator.this.actualMap);
				
				if (parent1 == null || parent2 == null) {
					return 0;
				}

				String switchName1 = parent1.getDisplayName();
				String switchName2 = parent2.getDisplayName();

				if (switchName1 == null || switchName2 == null) {
					return 0;
				}

				return switchName1.compareTo(switchName2);
			} catch (Exception e) {
				logger.error(e.toString(), e);
				return 0;
			}
		}
	}

	/**
	 * This field stays null until getModel runs, and is then replaced by the detail map from the
	 * latest query.
	 */
	private Map actualMap = null;
}
