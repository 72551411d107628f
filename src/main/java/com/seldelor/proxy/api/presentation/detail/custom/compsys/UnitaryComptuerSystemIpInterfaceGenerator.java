/*
 * Builds the "Ip Interfaces" table for a computer system, with one row per entry in its
 * "ipInterfaces" array. Each row has IP Address, Subnet and Netmask columns, an FQDNs column added
 * by addListVariable, and a Name column when the interface has an L2 interface. The IP Address
 * column gets an IpAddressComparator and an actual value so it can be sorted. There is no outer
 * catch. Runtime exceptions from the lookups or casts therefore leave getModel, and only
 * AttributeNotSetException from addPopup is caught, for one row at a time.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.IpAddressComparator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class UnitaryComptuerSystemIpInterfaceGenerator extends CustomTableGenerator {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("UnitaryComptuerSystemIpInterfaceGenerator");

    /**
     * gets the IP interfaces model
     *
     * @return a DetailTableModel
     */
    public DetailTableModel getModel() {
        ModelObjectLite computerSystem = (ModelObjectLite) this.detailData.get(this.id);
        Object ipInterfaces = DataExtractor.getValue(computerSystem, "ipInterfaces", this.detailData);
        List data = new ArrayList();
        // With no "ipInterfaces" value the model is still built, with no rows and the title "Ip
        // Interfaces".
        if (ipInterfaces != null) {
            int length = Array.getLength(ipInterfaces);

            for (int i = 0; i < length; i++) {
                ModelObjectLite ipInterface = (ModelObjectLite) Array.get(ipInterfaces, i);
                DetailTableData tData = new DetailTableData();
                tData.setModelObject(ipInterface);
                ModelObjectLite ipAddress = (ModelObjectLite) DataExtractor.getValue(ipInterface, "ipAddress", this.detailData);
                // The dotted address comes from the interface's "ipAddress" object; a null value
                // shows as the text "null" after String.valueOf.
                Object dotNotation = DataExtractor.getValue(ipAddress, "dotNotation", this.detailData);
                tData.addColumn("IP Address");
                String component = TextGenerator.getComponent(String.valueOf(dotNotation));
                tData.addValue(component);
                // Index 0 is the IP Address column because it is the first column added. The
                // comparator and the actual value, which is the same display string, are attached
                // to it.
                tData.addComparator(0, new IpAddressComparator());
                tData.addActualValue(0, component);
                ModelObjectLite ipNetwork = (ModelObjectLite) DataExtractor.getValue(ipInterface, "ipNetwork", this.detailData);
                // Subnet and netmask both come from the interface's "ipNetwork" object.
                Object subnetAddress = DataExtractor.getValue(ipNetwork, "subnetAddress", this.detailData);
                tData.addColumn("Subnet");
                tData.addValue(TextGenerator.getComponent(String.valueOf(subnetAddress)));
                Object netmask = DataExtractor.getValue(ipNetwork, "netmask", this.detailData);
                tData.addColumn("Netmask");
                tData.addValue(TextGenerator.getComponent(String.valueOf(netmask)));
                // addListVariable is given the address object with "fqdns" and "fqdn" to add the
                // FQDNs column after Netmask.
                this.addListVariable(tData, "FQDNs", ipAddress, "fqdns", "fqdn");
                ModelObjectLite l2interface = (ModelObjectLite) DataExtractor.getValue(ipInterface, "l2Interface", this.detailData);
                // A missing L2 interface or attribute only drops the Name column of this row; the
                // row is still added.
                if (l2interface != null) {
                    // The port name is read directly with get, not through DataExtractor.
                    String portName = TextGenerator.getComponent(String.valueOf(l2interface.get("name")));
                    try {
                        // The Name column is added only after addPopup succeeds. If it fails,
                        // neither the column nor a value is added, so the row's columns and values
                        // stay paired.
                        DetailTableData data2 = addPopup(l2interface, "Name", portName);
                        tData.addColumn("Name");
                        tData.addValue(data2.getValue(0));
                    } catch (AttributeNotSetException e) {
                        logger.error(e.toString(), e);
                    }
                }
                data.add(tData);
            }
        }
        return new DetailTableModel(data, this.id, this.tableContent, "Ip Interfaces");
    }
}
