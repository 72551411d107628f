/*
 * Static factory that hands back the cell generator for a table's detail data and object id.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;

import java.util.Map;

/**
 * Gives the ComponentGenerator that renders the cells of a table.
 */
public class ComponentGeneratorFactory {

	/**
	 * Every table gets a ComponentGenerator over its detail data and object id.
	 */
	public static ComponentGenerator getComponentGenerator(TableContent tableContent, Map detailData, Guid id) {
		// A new generator is made on every call, so tables never share an instance.
		return new ComponentGenerator(detailData, id);
	}
}
