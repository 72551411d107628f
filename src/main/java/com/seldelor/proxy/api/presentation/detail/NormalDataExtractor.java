/*
 * Builds the property/value rows of a detail table for one field of the model object stored under
 * id in detailData. generateData calls getAllNormalRows, which first turns the field's plain
 * attributes into rows through getNormalPlainRow. It then appends rows for the field's nested
 * attribute through getNormalNestedRow and the recursive getNestedValue. Each row is a
 * DetailTableData whose PROPERTY column holds a label and whose VALUE column holds a component,
 * both made by the ComponentGenerator chosen in the constructor. rowNo is shared state that goes
 * up once per plain attribute processed, and getRow exposes it.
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
import com.seldelor.proxy.api.presentation.detail.xml.AttributeNameParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NormalDataExtractor extends DataExtractor {

	private static final Logger logger = LogFactory
			.getLogger("NormalDataExtractor");

	private Field field = null;

	private Map detailData;

	private Guid id;

	private TableContent tableContent = null;

	/**
	 * Starts at -1, so the first plain attribute processed brings it to 0; it is never reset, so
	 * it keeps counting across calls.
	 */
	private int rowNo = -1;

	private ComponentGenerator cGenerator = null;

	private DetailTableModel tableModel = null;

	private long version = -1;

	public static final String PROPERTY = "NormalData_Property";

	public static final String VALUE = "NormalData_Value";

	public NormalDataExtractor(Field field, Map detailData, Guid id,
			TableContent tableContent, DetailTableModel tableModel, long version) {
		this.field = field;
		this.detailData = detailData;
		this.id = id;
		this.tableContent = tableContent;
		// The generator is picked from the same table content, data map and id that the extractor
		// reads, so labels and components are made for this object.
		cGenerator = ComponentGeneratorFactory.getComponentGenerator(
				tableContent, detailData, id);
		this.tableModel = tableModel;
		this.version = version;
	}

	public List generateData() {
		List rowsForField = getAllNormalRows(field);
		return rowsForField;
	}

	/*
	 * Collects the rows for the plain attributes of the field followed by the
	 * rows for its nested attributes.
	 */

	protected List getAllNormalRows(Field field) {

		List normalRows = new ArrayList(5);
		List plainList = getPlainList(field.getPlainList());
		Nested Nested = field.getNested();

		// True when no plain attributes are listed; the plain branch below runs only when it is
		// false.
		boolean isPlain = plainList.isEmpty();

		if (!isPlain) {
			List xmlList = plainList;
			/*
			 * plainList contains the xml plain elements in which the
			 * attributes are specified
			 */
			ModelObject modelObject = (ModelObject) detailData.get(id);

			// Plain rows are built for the object stored under id, and display names are resolved
			// against the table's class name.
			List normalList = getNormalPlainRow(modelObject, xmlList,
					tableContent.getClassName());

			if (normalList != null) {
				normalRows.addAll(normalList);
			}

		}

		// Nested rows always come after the plain rows in the result.
		if (Nested != null) {
			List normalList = getNormalNestedRow(field);
			if (normalList != null) {
				normalRows.addAll(normalList);
			}
		}

		return normalRows;

	}

	/**
	 * gets the rows for the given modelobject and xml plain list
	 * 
	 * @param mo
	 * @param xmlList
	 * @param className
	 * @return
	 */

	protected List getNormalPlainRow(ModelObject mo, List xmlList, String className) {
		List normalPlainList = new ArrayList(5);

		Iterator it = xmlList.iterator();

		Plain plain = null;

		// An exception for one attribute is logged and that attribute's row is dropped, and the
		// loop moves on to the next attribute.
		while (it.hasNext()) {
			try {
				plain = (Plain) it.next();
				DetailTableData data = new DetailTableData();
				// Incremented before the row is built, so an attribute that fails later still
				// advances the count.
				rowNo++;
				data.addColumn(PROPERTY);

				String displayName = plain.getDisplayName();

				// fall back to the display name from the attribute name parser
				if (displayName == null) {
					displayName = AttributeNameParser.getInstance()
							.getDisplayName(plain.getFieldName(), className);
				}

				data.addValue(cGenerator.generateLabel(displayName));
				data.addColumn(VALUE);

				DetailListener listener = getDetailListener(plain, mo, version);

				Object value = getValue(mo, plain.getFieldName(), detailData);

				ModelObject modelObject = (ModelObject) detailData.get(id);

				// Array values go to handleArray with no nested description; null and all other
				// values go to generateComponent, which receives the null as it is.
				if (value != null) {

					if (value.getClass().isArray())
						data.addValue(handleArray(value, version, null,
								detailData));
					else
						data.addValue(cGenerator.generateComponent(plain,
								value, listener, getId(mo),
								getTypeDisplayName(modelObject), version));
				} else {
					data.addValue(cGenerator.generateComponent(plain, value,
							listener, getId(mo),
							getTypeDisplayName(modelObject), version));
				}

				// The row records mo, which for nested attributes is the inner object, while the
				// type display name above always comes from the top object under id.
				data.setModelObject(mo);

				normalPlainList.add(data);

			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		}

		return normalPlainList;
	}

	/**
	 * this method is invoked when the last field type is Nested and last-1
	 * field is not Nested. only the nested value of the corresponding
	 * modelobject object should be put into a row so the return type is List
	 */

	protected List getNormalNestedRow(Field field) {

		Nested nested = field.getNested();

		List values = new ArrayList(5);

		ModelObject modelObject = (ModelObject) detailData.get(id);

		// Recursion starts at the top object, and getNestedValue appends rows into values instead
		// of returning them.
		getNestedValue(modelObject, nested, values);

		return values;
	}

	/**
	 * adds the rows of the nested value to the given list
	 * 
	 * @param mo
	 * @param nested
	 * @param values
	 * @return
	 */
	protected Object getNestedValue(ModelObject mo, Nested nested, List values) {

		String fieldName = nested.getFieldName();

		Object value = null;

		// A null mo leaves value null, which leads to the empty-row branch.
		if (mo != null)
			value = getValue(mo, fieldName, detailData);

		if (value == null) {

			logger.info("Nested value is null for " + fieldName
					+ " in class  " + getClassName(mo));

			List emptyRows = getEmptyRows(nested);

			values.addAll(emptyRows);

			return values;

		} else if (!nested.getNested().isEmpty()) {

			// A description with inner nested descriptions descends one level for each inner
			// entry, and every call appends to the same list; a value that is neither a
			// ModelObject nor an array adds nothing here.
			List innerNestedList = nested.getNested();

			if (value instanceof ModelObject) {

				// A value that fails isValidType for this description is shown as empty rows
				// instead of being walked.
				if (!isValidType((ModelObject) value, nested)) {

					logger
							.info("Got an invalid object for field "
									+ fieldName);

					List emptyRows = getEmptyRows(nested);

					values.addAll(emptyRows);

					return values;
				}

				Iterator innerIterator = innerNestedList.iterator();

				while (innerIterator.hasNext()) {

					Nested innerNested = (Nested) innerIterator.next();

					getNestedValue((ModelObject) value, innerNested,
							values);
				}

			} else if (value.getClass().isArray()) {

				DetailTableData data = new DetailTableData();

				data.addColumn(PROPERTY);

				String f = getFieldName(nested);

				data.addValue(cGenerator.generateLabel(f));

				data.addColumn(VALUE);

				data.addValue(handleArray(value, version, nested, detailData));

				values.add(data);

				return values;
			}

		} else if (value instanceof ModelObject) {

			if (!isValidType((ModelObject) value, nested)) {

				logger.info("Got an invalid object for field " + fieldName);

				List emptyRows = getEmptyRows(nested);

				values.addAll(emptyRows);

				return values;

			}

			// A leaf description shows the plain attributes of the inner object and resolves names
			// against the nested class name, not the table's.
			List plainValues = getNormalPlainRow((ModelObject) value, nested
					.getPlainList(), nested.getClassName());

			values.addAll(plainValues);

		} else if (value.getClass().isArray()) {

			DetailTableData data = new DetailTableData();

			data.addColumn(PROPERTY);

			String f = getFieldName(nested);

			data.addValue(cGenerator.generateLabel(f));

			data.addColumn(VALUE);

			data.addValue(handleArray(value, version, nested, detailData));

			values.add(data);

			return values;
		}

		// Every branch that adds rows returns the list; otherwise the raw value is returned, and
		// the callers in this class ignore it.
		return value;
	}

	public int getRow() {
		return rowNo;
	}
	
	protected List getEmptyTableData(List l ,Nested nested)
	{
		return Collections.EMPTY_LIST;
	}

}
