/*
 * Serializable bean for one table of the screen content file, filled by setters and addField while
 * the file is read. Field objects are appended in the order they are added.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One table of the screen content file: its name, the model class it shows, its layout, an
 * optional CustomTableGenerator class name and its fields in file order.
 */
public class TableContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String className;
	/**
	 * Layout name that Util.getIntTableLayout turns into a DetailPanelEnums code. Null counts as
	 * singleColumn, and a name it does not know gives CUSTOM.
	 */
	private String layout;
	private String generator;
	private List fields = new ArrayList(5);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * Null or blank when the default table is built from the fields.
	 */
	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String generator) {
		this.generator = generator;
	}

	public List getFields() {
		return fields;
	}

	public void addField(Field field) {
		fields.add(field);
	}
}
