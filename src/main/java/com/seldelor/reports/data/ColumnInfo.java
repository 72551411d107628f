/*
 * Serializable record of one report column's width, set by the constructor and read by no getter.
 */
package com.seldelor.reports.data;

import java.io.Serializable;

/**
 * Layout of one report column.
 */
public class ColumnInfo implements Serializable {

	static final long serialVersionUID = 1L;

	private int width;

	public ColumnInfo(int width) {
		this.width = width;
	}
}
