/*
 * Builds a one-row "Schema" table for the database instance stored under `id`. The row pairs a
 * "Schema" label with a text area holding the content of the database's `schemasRawData` object,
 * which is reached through the instance's "database" reference. Any exception is logged and null
 * is returned instead of a model.
 */
package com.seldelor.proxy.api.presentation.detail.custom.db;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextAreaGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.ArrayList;

/**
 * OracleInstanceSchemaGenerator
 */
public class OracleInstanceSchemaGenerator extends CustomTableGenerator {
    private static final long serialVersionUID = 1L;

    /**
     * Messages from this class are logged under the summary generator's name.
     */
    private static final Logger logger = LogFactory.getLogger("OracleInstanceSummaryGenerator");

    public DetailTableModel getModel () {
        try {
            // oracle
            ModelObjectLite oracleInstance = (ModelObjectLite) this.detailData.get(this.id);

            // database
            ModelObjectLite database = (ModelObjectLite) DataExtractor.getValue(oracleInstance, "database", this.detailData);

            // list of table rows
            ArrayList list = new ArrayList(4);

            // for component generators
            ComponentGenerator gen = new ComponentGenerator(null, id);

            // table row
            DetailTableData data = new DetailTableData();

            // label (schema)
            data.addColumn("NormalData_Property");
            // The label component comes from a `ComponentGenerator` built with a null first
            // argument and this `id`.
            data.addValue(gen.generateLabel("Schema"));

            // value
            data.addColumn("NormalData_Value");
            Object schema = DataExtractor.getValue(database, "schemasRawData", this.detailData);
            // `instanceof` is false for null or any other type; then no value is added, and the
            // row holds only the label under two declared columns.
            if (schema instanceof ModelObject) {
            	ModelObject modelObject = (ModelObject) schema;
                Object content = DataExtractor.getValue(modelObject, "content", this.detailData);
                TextAreaGenerator generator = new TextAreaGenerator();
                // The content is passed as extracted and may be null.
                generator.setValue(null, content);
                data.addValue(generator);
            }
            list.add(data);

            // table model
            return new DetailTableModel(list, this.id, this.tableContent, "Schema");
        } catch (Exception e) {
            logger.error(e.toString(), e);
            // Callers receive null rather than an empty model when anything above fails.
            return null;
        }
    }
}
