/*
 * Builds a "Runtime" table for the database server stored under `id`, with one row per engine
 * process. Each row shows the process name and a list of listening ports, taken from the
 * `displayName` of the process's `serverAliases`. The try sits inside the process loop, so a
 * failing process is logged and skipped while the rest still produce rows.
 */
package com.seldelor.proxy.api.presentation.detail.custom.db;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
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

/**
 * SybaseServerRuntimeGenerator
 */
public class SybaseServerRuntimeGenerator extends CustomTableGenerator {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LogFactory.getLogger("SybaseServerRuntimeGenerator");

    public DetailTableModel getModel () {

        // list of table rows
        List data = new ArrayList(4);

        // the sybase server
        ModelObjectLite sybaseServer = (ModelObjectLite) this.detailData.get(this.id);

        Object eProcs = DataExtractor.getValue(sybaseServer, "engineProcesses", this.detailData);
        if (eProcs != null) {
            int eProcsSize = Array.getLength(eProcs);
            if (eProcsSize > 0) {
                for ( int i = 0; i < eProcsSize; i++ ) {
                    try {
                        ModelObjectLite eProc = (ModelObjectLite) Array.get(eProcs, i);
                        // The name goes through `DataExtractor`, while the aliases below are read
                        // directly from the process object.
                        String name = String.valueOf(DataExtractor.getValue(eProc, "name", this.detailData));
                        DetailTableData tData = new DetailTableData();
                        tData.setModelObject(eProc);
                        tData.addColumn("Process Name");
                        tData.addValue(TextGenerator.getComponent(name));
                        tData.addColumn("Listening Ports");
                        Object aliases = eProc.get("serverAliases");

                        // Without aliases, a plain empty string is added so the row still has a
                        // value for "Listening Ports".
                        if (aliases != null) {
	                        // list of strings
	                        ArrayList list = new ArrayList(4);
	                        for ( int j = 0; j < Array.getLength(aliases); j++ ) {
	                            ModelObjectLite alias = (ModelObjectLite) Array.get(aliases, j);
	                            Object displayName = alias.get("displayName");
	                            // Display names are added as found, so a null entry stays null in
	                            // the list.
	                            list.add(displayName);
	                        }
	                        ListGenerator lg = new ListGenerator();
	                        lg.setValue(null, list);
	                        tData.addValue(lg);
                        } else {
	                        // empty value
	                        tData.addValue("");
                        }
                        // The row is added only after both columns are filled; an exception
                        // earlier in this iteration leaves it out entirely.
                        data.add(tData);
                    } catch (Exception e) {
                        logger.error(e.toString(), e);
                    }
                }
            }
        }

        // data for table
        return new DetailTableModel(data, this.id, this.tableContent, "Runtime");
    }
}
