package com.seldelor.reports.data;

import java.io.Serializable;
import java.util.List;

/**
 * A row of a report. Rows cross RMI, so they are serializable.
 */
public interface IDataStructure extends Serializable {

	/**
	 * @return the ColumnInfo of each column, in column order
	 */
	public List getColumnInfo();

	/**
	 * @return the title of the report
	 */
	public String getDisplayName();
}
