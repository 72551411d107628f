/*
 * Serializable holder of a result's class name and two parallel arrays, where index i of the names
 * and of the types describe the same column. The arrays are stored and returned as given, not
 * copied, so a change made through either side is seen by both.
 */
package com.seldelor.proxy.api.client;

import java.io.Serializable;

/**
 * The columns of a result over a model class: the class name and, for each column, the attribute
 * name and its type.
 */
public class ResultMetaData implements Serializable
{
	static final long serialVersionUID = 1L;

	private String className_;

	private String[] columnNames_;

	private String[] columnTypes_;

	public ResultMetaData(String className, String[] columnNames, String[] columnTypes)
	{
		className_ = className;
		columnNames_ = columnNames;
		columnTypes_ = columnTypes;
	}

	public String getClassName()
	{
		return className_;
	}

	public String[] getColumnNames()
	{
		return columnNames_;
	}

	/**
	 * @return the fully qualified java type of each column
	 */
	public String[] getColumnTypes()
	{
		return columnTypes_;
	}
}
