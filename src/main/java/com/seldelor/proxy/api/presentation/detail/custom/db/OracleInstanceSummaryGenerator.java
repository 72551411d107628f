/*
 * Builds the "General" property table for the database instance stored under `id`. It produces
 * seven rows, each a label and value pair: DB Name, Type, Product Version, Database, Home, Host
 * and Port, in that order. Database-level values come through the instance's "database" reference,
 * while Home, Host and Port come from the instance itself. The `data` variable is reassigned to a
 * fresh row before each pair, and each finished row is appended to `list`. One try covers all
 * rows, so any failure discards them and returns null.
 */
package com.seldelor.proxy.api.presentation.detail.custom.db;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TypeGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.ArrayList;

/**
 * OracleInstanceSummaryGenerator
 */
public class OracleInstanceSummaryGenerator extends CustomTableGenerator {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = LogFactory.getLogger("OracleInstanceSummaryGenerator");

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n5724-M19\n("
            + "C)Copyright IBM Corporation 2006.\nAll Rights Reserved."
            + "\nUS Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public DetailTableModel getModel () {
        try {
            // oracle
            ModelObjectLite oracleInstance = (ModelObjectLite) this.detailData.get(this.id);

            // list of table rows
            ArrayList list = new ArrayList(4);

            // for component generators
            ComponentGenerator gen = new ComponentGenerator(null, id);

            // database
            ModelObjectLite database = (ModelObjectLite) DataExtractor.getValue(oracleInstance, "database", this.detailData);

            // table row
            DetailTableData data = new DetailTableData();

	        // label (database)
	        data.addColumn("NormalData_Property");
    	    data.addValue(gen.generateLabel("DB Name"));

        	// value (product name)
	        data.addColumn("NormalData_Value");
            // The DB Name row shows the database's "DBName" field; a missing value renders as the
            // text "null".
            Object productName = DataExtractor.getValue(database, "DBName", this.detailData);
	        data.addValue(TextGenerator.getComponent(String.valueOf(productName)));
	        list.add(data);

            // table row
            data = new DetailTableData();

	        // label (type)
	        data.addColumn("NormalData_Property");
    	    data.addValue(gen.generateLabel("Type"));

        	// value (type)
	        data.addColumn("NormalData_Value");
            // The type text is produced by a `TypeGenerator` built from the same data map and
            // `id`.
            String value = new TypeGenerator(this.detailData, this.id).toString();
    	    data.addValue(TextGenerator.getComponent(value));
	        list.add(data);

            // table row
            data = new DetailTableData();

	        // label (product version)
	        data.addColumn("NormalData_Property");
    	    data.addValue(gen.generateLabel("Product Version"));

        	// value (product version)
	        data.addColumn("NormalData_Value");
            Object productVersion = DataExtractor.getValue(database, "DBVersion", this.detailData);
	        data.addValue(TextGenerator.getComponent(String.valueOf(productVersion)));
	        list.add(data);

            // table row
            data = new DetailTableData();

	        // label (database)
	    	data.addColumn("NormalData_Property");
    	    data.addValue(gen.generateLabel("Database"));

        	// value (displayName)
	        data.addColumn("NormalData_Value");
            // The Database row shows the database object's `displayName`, not its `DBName`.
            Object databaseName = DataExtractor.getValue(database, "displayName", this.detailData);
	        data.addValue(TextGenerator.getComponent(String.valueOf(databaseName)));
	        list.add(data);

            // table row
            data = new DetailTableData();

	        // home
        	data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Home"));

            // home
	        data.addColumn("NormalData_Value");
        	// Home is read from the instance, not from the database reference.
        	Object home = DataExtractor.getValue(oracleInstance, "home", this.detailData);
	        data.addValue(TextGenerator.getComponent(String.valueOf(home)));
	        list.add(data);

            // table row
            data = new DetailTableData();

	        // try to get the host (ComputerSystem)
    	    ModelObjectLite host = (ModelObjectLite) DataExtractor.getValue(oracleInstance, "host", this.detailData);

        	// column (Host)
	        data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Host"));

            PopupGenerator pGenerator = new PopupGenerator();
            if (host != null) {
                // The popup shows the host's display name, and its listener is built from an
                // "Contents" action for that host.
                pGenerator.setValue(null, host.getDisplayName());
                Action action = new Action();
                action.setDisplayName("Contents");
                // The action class is given only by name; `DataExtractor.getActionListener`
                // receives it together with the host and `this.version`.
                action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
                DetailListener listener = DataExtractor.getActionListener(action, host, this.version);
                pGenerator.addListener(listener);
                // Each branch adds its own value column, so the Host row has two cells whether or
                // not a host exists.
                data.addColumn("NormalData_Value");
                data.addValue(pGenerator);
            } else {
                // empty name
                data.addColumn("NormalData_Value");
                // With no host, an empty text component is shown rather than the text "null".
                data.addValue(TextGenerator.getComponent(""));
            }

	        list.add(data);

            // table row
            data = new DetailTableData();

	        // label (port)
	    	data.addColumn("NormalData_Property");
    	    data.addValue(gen.generateLabel("Port"));

        	// value (port)
	        data.addColumn("NormalData_Value");
            // Port comes from the instance; a missing value renders as "null".
            Object port = DataExtractor.getValue(oracleInstance, "port", this.detailData);
	        data.addValue(TextGenerator.getComponent(String.valueOf(port)));
	        list.add(data);

            // table model
            return new DetailTableModel(list, this.id, this.tableContent, "General");
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return null;
        }
    }
}
