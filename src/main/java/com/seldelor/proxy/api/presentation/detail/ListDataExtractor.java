/*
 * Produces the table rows for one list field of a detail panel from detail data gathered
 * beforehand. generateData starts at the object under id and follows the field's nested chain
 * through addNestedRows, and getListRow turns each object it reaches into one row of named
 * columns. Cell values come from the component generator chosen for the table content, except
 * arrays, which handleArray formats. rowNo counts the rows built so far across the whole
 * extraction.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.data.Field;
import com.seldelor.proxy.api.presentation.detail.data.Nested;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGeneratorFactory;
import com.seldelor.proxy.api.presentation.detail.xml.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of a list table for one Field: one row per object the field's nested chain
 * reaches from the object under id, one column per plain attribute of the innermost nested
 * element. A field with no nested element gives one row for the object itself.
 */
public class ListDataExtractor extends DataExtractor {

	private static final Logger logger = LogFactory.getLogger("ListDataExtractor");

	private Field field = null;

	/**
	 * Lite copies keyed by guid; the object under id and every value read for the rows come from
	 * this map.
	 */
	private Map detailData;

	private Guid id;

	private TableContent tableContent = null;

	/**
	 * The index of the last row built, -1 before the first.
	 */
	private int rowNo = -1;

	private ComponentGenerator cGenerator = null;

	private long version = -1;

	public ListDataExtractor(Field field, Map detailData, Guid id,
			TableContent tableContent, DetailTableModel tableModel, long version) {
		this.field = field;
		this.detailData = detailData;
		this.id = id;
		this.tableContent = tableContent;
		this.version = version;
		// Chosen once per table content, so every cell of every row uses the same generator.
		cGenerator = ComponentGeneratorFactory.getComponentGenerator(tableContent, detailData, id);
	}

	public List generateData() {
		List rows = new ArrayList(5);
		ModelObject modelObject = (ModelObject) detailData.get(id);
		Nested nested = field.getNested();
		if (nested == null) {
			// With no nested element, the single row uses the field's plain list as getPlainList
			// returns it, and the table's class name for the column titles.
			rows.add(getListRow(modelObject, getPlainList(field.getPlainList()), tableContent.getClassName()));
		} else {
			addNestedRows(modelObject, nested, rows);
		}
		return rows;
	}

	/**
	 * Objects that are not of the nested element's class are left out.
	 */
	protected void addNestedRows(ModelObject mo, Nested nested, List rows) {
		// A null object goes the same way as a null attribute: getEmptyRows for this nested
		// element.
		Object value = (mo == null ? null : getValue(mo, nested.getFieldName(), detailData));
		if (value == null) {
			rows.addAll(getEmptyRows(nested));
			return;
		}
		// A single reference is wrapped as an array of one, so both shapes go through the same
		// loop.
		Object[] objects = value.getClass().isArray() ? (Object[]) value : new Object[] {value};
		for (int i = 0; i < objects.length; i++) {
			// Nulls and entries that are not model objects are skipped as well.
			if (!(objects[i] instanceof ModelObject) || !isValidType((ModelObject) objects[i], nested)) {
				continue;
			}
			// Only the innermost nested element makes rows; an outer one passes each object down
			// once per inner element. For example, two servers, each with one inner element
			// reaching three modules, give six rows.
			if (nested.getNested().isEmpty()) {
				// The columns come from the nested element's own plain list and class name, not
				// from the field's.
				rows.add(getListRow((ModelObject) objects[i], nested.getPlainList(), nested.getClassName()));
			} else {
				Iterator it = nested.getNested().iterator();
				while (it.hasNext()) {
					addNestedRows((ModelObject) objects[i], (Nested) it.next(), rows);
				}
			}
		}
	}

	/**
	 * A column whose value cannot be built is left empty, so every row has the same columns.
	 */
	protected DetailTableData getListRow(ModelObject mo, List plainList, String className) {
		DetailTableData data = new DetailTableData();
		// Incremented before any column is built, so rowNo is the index of this row: 0 for the
		// first.
		rowNo++;
		// The object under id, not mo, supplies the type display name passed to every generated
		// component.
		ModelObject shown = (ModelObject) detailData.get(id);
		Iterator it = plainList.iterator();
		while (it.hasNext()) {
			Plain plain = (Plain) it.next();
			String displayName = plain.getDisplayName();
			// Without a display name, the column title is derived from the attribute name and the
			// class name.
			if (displayName == null) {
				displayName = Util.convertAttributeNameToUserFriendly(plain.getFieldName(), className);
			}
			data.addColumn(displayName);
			try {
				Object value = getValue(mo, plain.getFieldName(), detailData);
				// Array values bypass the component generator and are formatted by handleArray.
				if (value != null && value.getClass().isArray()) {
					data.addValue(handleArray(value, version, null, detailData));
				} else {
					data.addValue(cGenerator.generateComponent(plain, value,
						getDetailListener(plain, mo, version), getId(mo), getTypeDisplayName(shown), version));
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
				// The empty string keeps the number of values equal to the number of columns.
				data.addValue("");
			}
		}
		// The row keeps mo, so the object it shows can be read from the row later.
		data.setModelObject(mo);
		return data;
	}

	public int getRow() {
		return rowNo;
	}

	/**
	 * A missing value gives no rows.
	 */
	protected List getEmptyTableData(List plainList, Nested nested) {
		// Both arguments are ignored; the shared empty list is immutable, so callers must not add
		// to it.
		return Collections.EMPTY_LIST;
	}
}
