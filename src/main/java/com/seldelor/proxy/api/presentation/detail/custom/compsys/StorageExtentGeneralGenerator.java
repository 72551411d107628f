/*
 * Builds the "General" detail table for a storage extent, taking the extent from detailData under
 * this.id. getModel adds five property/value rows in a fixed order: name, computer system, block
 * size, number of blocks, and a "Based on" row built by addMembers. Every row has the same two
 * columns: a label under NormalData_Property and a display component under NormalData_Value. The
 * computer-system cell is a popup with a "Contents" action for the extent's parent. If anything
 * goes wrong while building, the exception is logged and getModel returns null, not a partial
 * table.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListPopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class StorageExtentGeneralGenerator extends CustomTableGenerator {

    private static final long   serialVersionUID = 1L;

    private static final Logger logger           = LogFactory.getSimpleLogger(StorageExtentGeneralGenerator.class);

    public DetailTableModel getModel() {
        try {
            // detailData is keyed by object id, and the same map is passed to every
            // DataExtractor.getValue call in this class.
            ModelObjectLite storageExtent = (ModelObjectLite) this.detailData.get(this.id);

            // The initial capacity is 4 but five rows are added; the list grows as needed, and the
            // rows show in the order they are added.
            ArrayList dataList = new ArrayList(4);
            ComponentGenerator gen = new ComponentGenerator(null, id);
            // Name
            DetailTableData data = new DetailTableData();
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Name"));
            data.addColumn("NormalData_Value");
            Object productName = DataExtractor.getValue(storageExtent, "displayName", this.detailData);
            // String.valueOf turns a null attribute value into the text "null", so a missing name
            // shows as that word, not as an empty cell.
            data.addValue(TextGenerator.getComponent(String.valueOf(productName)));
            dataList.add(data);

            data = new DetailTableData();
            // The computer system is the extent's "parent" attribute; the cast throws
            // ClassCastException if the value is not a ModelObjectLite, which the outer catch
            // turns into a null result.
            ModelObjectLite host = (ModelObjectLite) DataExtractor.getValue(storageExtent, "parent", this.detailData);
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Computer System"));
            PopupGenerator pGenerator = new PopupGenerator();
            if (host!=null) {
            	// The popup is labelled with the host's display name and carries one "Contents"
            	// action; DataExtractor builds its listener from the action, the host and
            	// this.version.
            	pGenerator.setValue(null, host.getDisplayName());
            	Action action = new Action();
            	action.setDisplayName("Contents");
            	action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
            	DetailListener listener = DataExtractor.getActionListener(action, host, version);
            	pGenerator.addListener(listener);
            	data.addColumn("NormalData_Value");
            	data.addValue(pGenerator);
            } else {
            	// Without a parent the row still gets its value column, as empty text, so every
            	// row keeps both columns.
            	data.addColumn("NormalData_Value");
            	data.addValue(TextGenerator.getComponent(""));
            }
            dataList.add(data);

            // Block Size
            data = new DetailTableData();
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Block Size"));
            data.addColumn("NormalData_Value");
            Object blockSize = DataExtractor.getValue(storageExtent, "blockSize", this.detailData);
            data.addValue(TextGenerator.getComponent(String.valueOf(blockSize)));
            dataList.add(data);

            // Num Of Blocks
            data = new DetailTableData();
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Num of blocks"));
            data.addColumn("NormalData_Value");
            Object numOfBlocks = DataExtractor.getValue(storageExtent, "numOfBlocks", this.detailData);
            data.addValue(TextGenerator.getComponent(String.valueOf(numOfBlocks)));
            dataList.add(data);

            // The "Based on" row is built separately and added last.
            data = this.addMembers(storageExtent);
            dataList.add(data);

            return new DetailTableModel(dataList, id, this.tableContent, "General");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Collects the objects the volume is built on: the "storageExtent" of each entry in its
     * "basedOn" array, plus the "parent" of its "realizedBy" object. The value cell depends on how
     * many were found. More than one gives a ListPopupGenerator, none gives an empty string, and
     * exactly one gives the first value of the row built by addPopup. For example, two basedOn
     * entries with extents and no realizedBy give two members and a list popup.
     */
    protected DetailTableData addMembers(ModelObjectLite volume) throws AttributeNotSetException {
        ComponentGenerator gen = new ComponentGenerator(null, id);
        DetailTableData data = new DetailTableData();
        data.addColumn("NormalData_Property");
        data.addValue(gen.generateLabel("Based on"));
        data.addColumn("NormalData_Value");

        ArrayList members = new ArrayList();
        Object basedOn = DataExtractor.getValue(volume, "basedOn", this.detailData);
        if (basedOn != null) {
            // basedOn is read through java.lang.reflect.Array so any array type works; a non-array
            // value makes getLength throw IllegalArgumentException, which reaches getModel's
            // catch.
            int l = Array.getLength(basedOn);
            for (int i = 0; i < l; i++) {
                ModelObjectLite based = (ModelObjectLite) Array.get(basedOn, i);
                ModelObjectLite extent = (ModelObjectLite) DataExtractor.getValue(based, "storageExtent", this.detailData);
                // Entries with no storageExtent are skipped, so they do not count toward the size
                // checks below.
                if (extent != null) members.add(extent);
            }
        }

        ModelObjectLite realized = (ModelObjectLite) DataExtractor.getValue(volume, "realizedBy", this.detailData);
        if (realized != null) {
            ModelObjectLite extent = (ModelObjectLite) DataExtractor.getValue(realized, "parent", this.detailData);
            if (extent != null) members.add(extent);
        }

        // The three branches cover every size, so the value column added above always gets exactly
        // one value.
        if (members.size() > 1) {
            ListPopupGenerator lg = new ListPopupGenerator(members, this.version);
            data.addValue(lg);
        }

        else if (members.size() == 0) {
            data.addValue("");
        }

        else if (members.size() == 1) {
            // The single member is cast to ModelObject for addPopup, and only the first value of
            // the row it returns is used.
            ModelObject uiModelObject = (ModelObject) members.get(0);
            DetailTableData data2 = addPopup(uiModelObject, "Based on");
            data.addValue(data2.getValue(0));
        }
        return data;
    }

}
