/*
 * Declares a serializable, RMI-remote result set for query results, such as the one returned by
 * DataApi.executeQuery. Values can be read by column index or by column name, as text, XML, long
 * or boolean. Callers can also read rows as ModelObject and read class metadata.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.meta.ObjectClass;

import java.io.Serializable;
import java.rmi.Remote;

public interface DataResultSet extends Serializable, Remote {

	public String getXML() throws ApiException;

	public String getXML(int columnIndex) throws ApiException;

	public String getXML(String columnName) throws ApiException;

	/**
	 * Returns another DataResultSet, so results can be nested.
	 */
	public DataResultSet getExternalData() throws ApiException;

	public String getString(int columnIndex) throws ApiException;

	public String getString(String columnName) throws ApiException;

	public long getLong(int columnIndex) throws ApiException;

	public long getLong(String columnName) throws ApiException;

	public boolean getBoolean(int columnIndex) throws ApiException;

	public boolean getBoolean(String columnName) throws ApiException;

	/**
	 * Returns the ModelObject.
	 * 
	 * @return
	 */
	public ModelObject getModelObject() throws ApiException;

	/**
	 * Unlike the column accessors, this one takes a row index.
	 */
	public ModelObject getModelObject(int rowIndex) throws ApiException;

	public ObjectClass getMetaData() throws ApiException;

	public ObjectClass getResultMetaData() throws ApiException;

	public boolean next() throws ApiException;

	/**
	 * Closes this DataResultSet.
	 * 
	 * @throws ApiException
	 */
	public void close() throws ApiException;

}
