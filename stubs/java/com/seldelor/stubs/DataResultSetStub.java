/*
 * Stand-in for a result of the EDM of the CMDB server (not rebuilt here): the rows of a query,
 * one model object each, sent by value.
 */
package com.seldelor.stubs;

import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.xml.XMLException;
import com.seldelor.platform.xml.XMLUtils;
import com.seldelor.proxy.api.client.ResultMetaData;
import com.seldelor.proxy.api.edm.DataResultSet;
import com.seldelor.proxy.api.edm.EDMException;

import java.util.Arrays;

/**
 * The rows of a query. Its columns are those of its ResultMetaData, counted from 1; a value is
 * read as text as the find filters compare it, an object by its guid.
 */
public class DataResultSetStub implements DataResultSet {

    private ModelObject[] rows_;
    private ResultMetaData meta_;
    // the current row, -1 before the first
    private int row_ = -1;

    public DataResultSetStub(ModelObject[] rows, ResultMetaData meta) {
        rows_ = rows;
        meta_ = meta;
    }

    public boolean next() {
        if (row_ < rows_.length) {
            row_++;
        }
        return row_ < rows_.length;
    }

    public ResultMetaData getResultMetaData() {
        return meta_;
    }

    public ModelObject getModelObject() throws EDMException {
        if (row_ < 0 || row_ >= rows_.length) {
            throw new EDMException("No current row");
        }
        return rows_[row_];
    }

    public String getString(String colName) throws EDMException {
        ModelObject obj = getModelObject();
        if (!Arrays.asList(meta_.getColumnNames()).contains(colName)) {
            throw new EDMException("No column " + colName);
        }
        return ModelFilter.text(obj.getAllAttributes().get(colName));
    }

    public String getString(int colIndex) throws EDMException {
        if (colIndex < 1 || colIndex > meta_.getColumnNames().length) {
            throw new EDMException("No column " + colIndex);
        }
        return getString(meta_.getColumnNames()[colIndex - 1]);
    }

    public long getLong(int colIndex) throws EDMException {
        return toLong(getString(colIndex));
    }

    public long getLong(String colName) throws EDMException {
        return toLong(getString(colName));
    }

    public boolean getBoolean(int colIndex) throws EDMException {
        return Boolean.valueOf(getString(colIndex)).booleanValue();
    }

    public boolean getBoolean(String colName) throws EDMException {
        return Boolean.valueOf(getString(colName)).booleanValue();
    }

    private static long toLong(String value) throws EDMException {
        try {
            return (value == null ? 0 : Long.parseLong(value));
        }
        catch (NumberFormatException ex) {
            throw new EDMException("Not a number: " + value);
        }
    }

    /**
     * @return the object of the current row as results XML
     */
    public String getXML() throws EDMException {
        ModelObject obj = getModelObject();
        try {
            XMLUtils xml = new XMLUtils(new ModelObject[] {obj}, InterfaceIntrospector.getModelObjectInterface(obj).getName(), 1, -1, null, null);
            xml.next();
            return xml.toXml();
        }
        catch (XMLException ex) {
            throw new EDMException("Cannot write the row", ex);
        }
    }

    public String getXML(int colIndex) throws EDMException {
        throw new EDMException("The stand-in gives a row as XML, not a column");
    }

    public String getXML(String colName) throws EDMException {
        throw new EDMException("The stand-in gives a row as XML, not a column");
    }

    public DataResultSet getExternalData() throws EDMException {
        throw new EDMException("The stand-in reads no external data sources");
    }

    public void close() {
        rows_ = new ModelObject[0];
        row_ = -1;
    }
}
