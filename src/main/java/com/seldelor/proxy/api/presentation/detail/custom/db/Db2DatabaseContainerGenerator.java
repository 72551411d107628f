/*
 * Flattens the storage containers of every table space in the database stored under `id` in
 * `detailData` into a "Containers" table. `getModel` reads the table spaces and then each space's
 * containers as arrays through reflection, and builds one row of five text columns per container.
 * Rows are ordered by table space, then by container. Any exception stops the walk; it is logged,
 * and the rows built so far are still returned.
 */
package com.seldelor.proxy.api.presentation.detail.custom.db;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Db2DatabaseContainer Generator
 */
public class Db2DatabaseContainerGenerator extends CustomTableGenerator {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LogFactory.getLogger("Db2DatabaseContainerGenerator");

    public DetailTableModel getModel () {

        // list of table rows
        List data = new ArrayList(4);
        try {
            // The database object is looked up in `detailData` by this generator's `id`.
            ModelObjectLite database = (ModelObjectLite) this.detailData.get(this.id);
            Object tsp = DataExtractor.getValue(database, "tableSpaces", this.detailData);
            if (tsp != null) {
                // `Array.getLength` accepts any array type; a non-array value throws, and the
                // catch below handles it.
                int tspSize = Array.getLength(tsp);
                // get table spaces
                for ( int i = 0; i < tspSize; i++ ) {
                    ModelObjectLite tableSpace = (ModelObjectLite) Array.get(tsp, i);
                    Object container = DataExtractor.getValue(tableSpace, "containers", this.detailData);
                    // A table space whose containers are missing adds no rows and does not stop
                    // the loop.
                    if (container != null) {
                        int containerSize = Array.getLength(container);
                        // get containers
                        for ( int j = 0; j < containerSize; j++ ) {
                            ModelObjectLite con = (ModelObjectLite) Array.get(container, j);
                            DetailTableData tData = new DetailTableData();
                            tData.setModelObject(con);
                            tData.addColumn("Name");
                            // Container fields are read straight from the object rather than
                            // through `DataExtractor`; a missing field shows as the text "null".
                            tData.addValue(TextGenerator.getComponent(String.valueOf(con.get("name"))));
                            tData.addColumn("Type");
                            tData.addValue(TextGenerator.getComponent(String.valueOf(con.get("type"))));
                            tData.addColumn("Partition Group");
                            tData.addValue(TextGenerator.getComponent(String.valueOf(con.get("partitionGroup"))));
                            tData.addColumn("Number of Pages");
                            tData.addValue(TextGenerator.getComponent(String.valueOf(con.get("numPages"))));
                            tData.addColumn("Page Size");
                            tData.addValue(TextGenerator.getComponent(String.valueOf(con.get("pageSize"))));
                            data.add(tData);
                        } // containers
                    }
                } // tablespaces
            }
        } catch (Exception e) {
            // After logging, control falls through so a model with the partial row list is still
            // returned.
            logger.error(e.toString(), e);
        }

        // data for table
        return new DetailTableModel(data, this.id, this.tableContent, "Containers");
    }
}
