/*
 * Remote, serializable result set returned by queries: next steps through the results, typed
 * getters read a column by index or by name, getXML and getModelObject give other views of the
 * data, and close ends its use.
 */
package com.seldelor.proxy.api.edm;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.client.ResultMetaData;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DataResultSet extends Serializable, Remote
{
    String getXML()throws EDMException, RemoteException;
    String getXML(int colIndex)throws EDMException, RemoteException;
    String getXML(String colName)throws EDMException, RemoteException;
    /**
     * Returns another result set of the same type, which callers read with the same next and
     * getter calls.
     */
    DataResultSet getExternalData()throws EDMException, RemoteException;
    String getString(int colIndex)throws EDMException, RemoteException;
	  String getString(String colName)throws EDMException, RemoteException;
    long getLong(int colIndex)throws EDMException, RemoteException;
	  long getLong(String colName)throws EDMException, RemoteException;
	  boolean getBoolean(int colIndex)throws EDMException, RemoteException;
	  boolean getBoolean(String colName)throws EDMException, RemoteException;
    ModelObject getModelObject()throws EDMException, RemoteException;

    ResultMetaData getResultMetaData()throws EDMException, RemoteException;
    boolean next()throws EDMException, RemoteException;
    void close()throws EDMException, RemoteException;    
}
