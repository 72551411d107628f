/*
 * Builds the "Ports" table for a computer system, with one row per L2 interface returned by
 * getInterfaces. getModel first gathers the Guids of all the interfaces and makes one QueryHelper
 * call to get VLAN information for them. Each row then shows the interface's own attributes, the
 * other interfaces on its segment, and Trunk and VLAN(s) columns taken from that query result.
 * isPix changes the layout: a true result adds Description and drops Auto Negotiation, Broadcast
 * and Promiscuous. A failure in one row is logged and skips only that row; if the VLAN query
 * fails, every row shows Trunk "false" and an empty VLAN(s) cell.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.QueryHelper;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListPopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.NetworkSpeedGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.VLanInterfaceWrapper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitaryComputerSystemPortGenerator extends CustomTableGenerator {

    private static final long          serialVersionUID = 1L;
    private static final transient Logger  logger           = LogFactory.getLogger("UnitaryComputerSystemPortGenerator");

    /**
     * gets the L2 interfaces of the given object
     *
     * @return the interfaces, or null
     */
    protected Object getInterfaces(ModelObjectLite obj, Map detailData) {
        // getModel treats the result as an array and reads it through java.lang.reflect.Array; a
        // subclass can override this to read the interfaces from somewhere else.
        Object interfaces = DataExtractor.getValue(obj, "l2Interfaces", detailData);
        return interfaces;
    }

    public DetailTableModel getModel() {
        // If the computer system or its interfaces are missing, this list stays empty and an empty
        // "Ports" table is returned.
        List data = new ArrayList(4);

        try {
            ModelObjectLite computerSystem = (ModelObjectLite) this.detailData.get(this.id);
            if (computerSystem != null) {
                Object interfaces = this.getInterfaces(computerSystem, this.detailData);
                if (interfaces != null) {
                    // The interfaces are copied into a typed array, which drives the row loop
                    // below.
                    ModelObjectLite[] objArray = new ModelObjectLite[Array.getLength(interfaces)];
                    for (int i = 0; i < Array.getLength(interfaces); i++) {
                        objArray[i] = (ModelObjectLite) Array.get(interfaces, i);
                    }
                    
                    int length = Array.getLength(interfaces);
                    // The Guids go into a set, so duplicates collapse and the VLAN query is made
                    // once for all interfaces, not once per row.
                    HashSet ids = new HashSet(10);
                    for (int i=0; i < length; i++) {
                        ModelObjectLite inter = (ModelObjectLite) Array.get(interfaces, i);
                        ids.add(inter.getGuid());
                    }
                    
                    // query for vlans.
                	Map map = null;
                	try {
                		// The result is looked up by interface Guid and cast to
                		// VLanInterfaceWrapper further down. A failure is only logged, which
                		// leaves map null, so the rows are still built without VLAN data.
                		map = QueryHelper.getVlansForBridgePorts(this.version, this.session, ids);
                	} catch (Exception e) {
                		logger.error(e.toString(), e);
                	}
                    
                    if (objArray != null) {
                        for (int i = 0; i < objArray.length; i++) {
                            // Each row has its own try, so an exception drops only that
                            // interface's row.
                            try {
                                ModelObjectLite l2Interface = objArray[i];
                                
                                Guid bridgeId = l2Interface.getGuid();
                                DetailTableData tData = new DetailTableData();
                                // The row's model object is the computer system, not the
                                // interface.
                                tData.setModelObject(computerSystem);
                                tData.addColumn("Name");
                                String name = String.valueOf(l2Interface.get("name"));
                                tData.addValue(TextGenerator.getComponent(name));
                                // Column 0 is Name. Its actual value is the interface object
                                // itself, not the display text, and PortComparator is registered
                                // to sort that column.
                                tData.addActualValue(0, l2Interface);
                                tData.addComparator(0, new PortComparator());
                                if (isPix()) {
                                    tData.addColumn("Description");
                                    String description = String.valueOf(l2Interface.get("description"));
                                    tData.addValue(TextGenerator.getComponent(description));
                                }
                                tData.addColumn("Hardware Address");
                                String hardwareAddress = String.valueOf(l2Interface.get("hwAddress"));
                                tData.addValue(TextGenerator.getComponent(hardwareAddress));
                                tData.addColumn("Encapsulation");
                                String encapsulation = String.valueOf(l2Interface.get("encapsulation"));
                                tData.addValue(TextGenerator.getComponent(encapsulation));
                                tData.addColumn("Speed");
                                // Speed is formatted by setting the raw value on a
                                // NetworkSpeedGenerator and using its toString result as the cell.
                                NetworkSpeedGenerator gen = new NetworkSpeedGenerator();
                                Object speed = l2Interface.get("speed");
                                gen.setValue(null, speed);
                                tData.addValue(gen.toString());
                                tData.addColumn("Duplex");
                                String duplexString = this.getDuplexString(l2Interface.get("duplex"));
                                tData.addValue(duplexString);

                                if (!isPix()) {
                                    tData.addColumn("Auto Negotiation");
                                    String autoNegotiation = String.valueOf(l2Interface.get("autoNegotiation"));
                                    tData.addValue(TextGenerator.getComponent(autoNegotiation));
                                }

                                tData.addColumn("MTU");
                                String mtu = String.valueOf(l2Interface.get("mtu"));
                                tData.addValue(TextGenerator.getComponent(mtu));
                                if (!isPix()) {
                                    tData.addColumn("Broadcast");
                                    String broadcast = String.valueOf(l2Interface.get("broadcast"));
                                    tData.addValue(TextGenerator.getComponent(broadcast));
                                    tData.addColumn("Promiscuous");
                                    String promiscuous = String.valueOf(l2Interface.get("promiscuous"));
                                    tData.addValue(TextGenerator.getComponent(promiscuous));
                                }
                                // The segment-neighbours column goes after MTU, or after
                                // Promiscuous when isPix is false, and before Trunk.
                                this.addComputerSystemInterfaces(l2Interface, tData);
                                
                                // vlan info
                                VLanInterfaceWrapper wrapper = null;
                                if (map != null) {
                                	// Interfaces that have no entry in the query result get no
                                	// wrapper and fall back to the defaults below.
                                	wrapper = (VLanInterfaceWrapper) map.get(bridgeId);
                                }
                                
                                tData.addColumn("Trunk");
                                if (wrapper != null) {
                                	tData.addValue(TextGenerator.getComponent(String.valueOf(wrapper.isTrunk())));
                                } else {
                                	// Without VLAN data, Trunk is the plain string "false", not a
                                	// text component.
                                	tData.addValue("false");
                                }
                                tData.addColumn("VLAN(s)");
                                if (wrapper != null) {
                                	ArrayList vlans = wrapper.getVlans();
                                	// VLAN count picks the cell: more than one gives a list popup,
                                	// one gives the first value of addPopup's row, and none gives
                                	// an empty string.
                                	if (vlans.size() > 1) {
                                		ListPopupGenerator generator = new ListPopupGenerator(vlans, this.version);
                                		tData.addValue(generator);
                                	} else if (vlans.size() == 1) {
                                		ModelObject vlan = (ModelObject) vlans.get(0);
                                		DetailTableData data2 = addPopup(vlan, "VLAN(s)", vlan.getDisplayName());
                                        tData.addValue(data2.getValue(0));
                                	} else {
                                		tData.addValue("");
                                	}
                                } else {
                                	tData.addValue("");
                                }
                                data.add(tData);
                            } catch (Exception e) {
                                logger.error(e.toString(), e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        	logger.error(e.toString(), e);
        }

        return new DetailTableModel(data, this.id, this.tableContent, "Ports");
    }

    /**
     * Maps the raw duplex value to text: Integer 2 gives "Full Duplex" and Integer 1 gives "Half
     * Duplex". Any other integer, a non-Integer value or null gives "". For example, Integer 0
     * gives "".
     */
    private String getDuplexString(Object o) {
        if (o instanceof Integer) {
            Integer i = (Integer) o;
            int duplex = i.intValue();
            if (duplex == 2) {
                return "Full Duplex";
            }
            if (duplex == 1) {
                return "Half Duplex";
            }
        }
        return "";
    }

    /**
     * whether the ports belong to a PIX device; false by default.
     *
     * @return boolean
     */
    protected boolean isPix() {
        // getModel calls this three times per row. An override that returns true adds Description
        // after Name and removes Auto Negotiation, Broadcast and Promiscuous.
        return false;
    }

    /**
     * <p>
     * Method addComputerSystemInterfaces.
     * </p>
     *
     * @param inter the L2 interface whose segment neighbours are listed.
     * @param tData the row to add the column to.
     */
    private void addComputerSystemInterfaces(ModelObjectLite inter, DetailTableData tData) {
        // Adds the "Computer System L2 Interfaces" column, listing the other L2 interfaces on the
        // same segment as inter. The interface itself is left out by comparing Guids. The column
        // is added before any lookup, so rows with no segment, or a segment with no interfaces,
        // still get the column with an empty value. For example, a segment holding this interface
        // and two others lists those two in a list popup.
        try {
            Guid interfaceId = inter.getGuid();
            ModelObjectLite segment = (ModelObjectLite) DataExtractor.getValue(inter, "segment", this.detailData);
            String column = "Computer System L2 Interfaces";
            tData.addColumn(column);
            if (segment != null) {
                Object l2Interfaces = DataExtractor.getValue(segment, "l2Interfaces", this.detailData);
                if (l2Interfaces != null) {
                    int l = Array.getLength(l2Interfaces);
                    // The segment's interface count is logged at info level for each row.
                    logger.info("No of l2 interfaces inside segment is " + l);
                    ArrayList list = new ArrayList();
                    for (int jj = 0; jj < l; jj++) {
                        ModelObjectLite csInterface = (ModelObjectLite) Array.get(l2Interfaces, jj);
                        Guid csInterfaceId = csInterface.getGuid();
                        if (!csInterfaceId.equals(interfaceId)) {
                            list.add(csInterface);
                        }
                    }
                    // The cell follows the same rule as the VLAN(s) column: a list popup for
                    // several neighbours, a single popup value for one, and an empty string for
                    // none.
                    if (list.size() > 1) {
                        ListPopupGenerator generator = new ListPopupGenerator(list, this.version);
                        tData.addValue(generator);
                    } else if (list.size() == 1) {
                        try {
                            ModelObject vlan = (ModelObject) list.get(0);
                            DetailTableData data2 = addPopup(vlan, column, vlan.getDisplayName());
                            tData.addValue(data2.getValue(0));
                        } catch (AttributeNotSetException e) {
                            logger.error(e.toString(), e);
                        }
                    } else {
                        tData.addValue("");
                    }
                } else {
                    logger.info("L2 interfaces is empty / null inside segment");
                    tData.addValue("");
                }
            } else {
                logger.info("Segment is null inside L2 interface");
                tData.addValue("");
            }
        } catch (AttributeNotSetException e) {
        	logger.error(e.toString(), e);
        }
    }
}
