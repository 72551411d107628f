/*
 * Abstract base for detail-view tables. Subclasses build a DetailTableModel in getModel after
 * setValues has supplied the detail-data map, Guid, table content, version, tab, tab data and
 * session. The protected helpers each add one column and one value to a DetailTableData. The value
 * is a raw attribute, an empty string when the source is null, or a generator (popup, list, list
 * popup or config file) that the client renders and can act on.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.api.presentation.detail.data.TabData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Map;

public abstract class CustomTableGenerator implements Serializable{
	private static final long serialVersionUID = 1L;
	protected Map detailData;
    protected Guid id;
    protected TableContent tableContent;
    protected long version;
    protected Tab Tab;
    protected TabData TabData;
    /**
     * Transient, so it is null after this object is deserialized, and getTopologyManager then
     * passes a null session.
     */
    protected transient SessionContext session;

    /**
     * Must be called before getModel or any helper that reads detailData, version or session.
     */
    public void setValues(Map detailData,Guid id,TableContent TableContent,long version, Tab Tab, TabData TabData, SessionContext session){
        this.detailData=detailData;
        this.id=id;
        this.tableContent=TableContent;
        this.version=version;
        this.Tab = Tab;
        this.TabData = TabData;
        this.session = session;
    }

    /**
     * Uses the version and session from setValues.
     */
    protected TopologyManager getTopologyManager() {
    	return TopologyManagerFactory.getTopologyManager(version, session);
    }
    
    public abstract DetailTableModel getModel();
    public static final String DISPLAY_NAME = "displayName";
    public static final String NAME = "Name";

    // returns tabular form of model object whose displayName is clickable
    protected DetailTableData addPopup(ModelObject mo,String name,String actualValue) throws AttributeNotSetException{
        // Builds a one-column row whose value is a PopupGenerator showing actualValue. Its
        // listener comes from DataExtractor.getActionListener for an Action named "Contents" with
        // a fixed client action class. Plain is passed as null.
        DetailTableData tData=new DetailTableData();
        tData.setModelObject( mo );
        tData.addColumn(name);
        PopupGenerator pGenerator=new PopupGenerator();
        //change the displayName to actual name
        pGenerator.setValue(null,actualValue);
        Action action = new Action();
        action.setDisplayName("Contents");
        action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
        DetailListener listener = DataExtractor.getActionListener(action, mo,
                version);
        pGenerator.addListener(listener);
        tData.addValue(pGenerator);
        return tData;
    }

    protected DetailTableData addPopup(ModelObject mo,String name) throws AttributeNotSetException{
        // Shows the object's own display name as the popup text.
        return addPopup( mo, name, mo.getDisplayName() );
    }


    /**
     * Null and the literal string "null" both become an empty string; anything else goes through
     * String.valueOf, for example 42 gives "42".
     */
    protected String getNonNullString(Object obj) {
        String s = "";
        if (obj != null) {
        	if (obj.equals("null")) {
        		s = "";
        	}
        	else
        		s = String.valueOf(obj);
        }
        return s;
    }
    
    /**
     * The column is always added, so the column and value counts stay equal. A null object gives
     * "", while a null attribute value is added as it is.
     */
    protected void addPrimitiveVariable(DetailTableData tData, String column, ModelObjectLite deployedObjectLite, String variable) {
        tData.addColumn(column);
        if (deployedObjectLite != null) {
            Object displayName = deployedObjectLite.get(variable);
            tData.addValue(displayName);
        } else {
            tData.addValue("");
        }
    }

    /**
     * Resolves variableName through DataExtractor and treats the result as an array read with
     * java.lang.reflect.Array. Each element is cast to ModelObjectLite, its listDisplayVar value
     * is collected, and the list is shown through a ListGenerator. A null result adds "".
     */
    protected void addListVariable(DetailTableData tData, String column, ModelObjectLite modelObjectLite, String variableName, String listDisplayVar) {
        tData.addColumn(column);
        Object aliases = DataExtractor.getValue(modelObjectLite, variableName, this.detailData);
        if (aliases != null) {
            java.util.ArrayList list = new java.util.ArrayList(4);
            for(int j=0;j<Array.getLength(aliases);j++) {
                ModelObjectLite alias = (ModelObjectLite)Array.get(aliases,j);
                Object displayName = alias.get(listDisplayVar);
                list.add(displayName);
            }
            ListGenerator lg = new ListGenerator();
            lg.setValue(null,list);
            tData.addValue(lg);
        } else {
                tData.addValue("");
        }
    }

    /**
     * Like addListVariable, but the elements are kept whole as ModelObject and handed to
     * ListPopupGenerator with the version. An empty array yields a list popup with no prompt
     * entry.
     */
    protected void addListPopupVariable(DetailTableData tData, String column, ModelObject modelObject, String variableName, String listDisplayVar) {
        tData.addColumn(column);
        Object aliases = DataExtractor.getValue(modelObject, variableName, this.detailData);
        if (aliases != null) {
            java.util.ArrayList list = new java.util.ArrayList(4);
            for(int j=0;j<Array.getLength(aliases);j++) {
                ModelObject alias = (ModelObject)Array.get(aliases,j);
                list.add(alias);
            }
            ListPopupGenerator lg = new ListPopupGenerator(list, version);
            tData.addValue(lg);
        } else {
                tData.addValue("");
        }
    }

    
    /**
     * Follows the reference named topFieldName to another object and formats its displayFieldName
     * through TextGenerator.getComponent. It then builds a popup for it, copying only that popup's
     * first value, so exactly one column is added to tData.
     */
    protected void addPopup(ModelObjectLite deployedObjectLite, DetailTableData tData, String topFieldName, String column, String displayFieldName) throws AttributeNotSetException {
        ModelObjectLite server = (ModelObjectLite)DataExtractor.getValue(deployedObjectLite, topFieldName, this.detailData);
        tData.addColumn(column);
        if (server != null) {
            String name = TextGenerator.getComponent(String.valueOf(server.get(displayFieldName))); 
            DetailTableData data2 = addPopup(server, column, name);
            tData.addValue(data2.getValue(0));
        } else {
            tData.addValue("");
        }
    }

    /**
     * A single reference hop followed by addPrimitiveVariable; if the hop yields null, the cell is
     * "".
     */
    protected void addNestedVariable(ModelObjectLite deployedObjectLite,String nestedFieldName, DetailTableData tData, String columnName, String variableName) {
        ModelObjectLite deploymentDescriptor= (ModelObjectLite)DataExtractor.getValue(deployedObjectLite, nestedFieldName, this.detailData);
        addPrimitiveVariable(tData, columnName, deploymentDescriptor, variableName);
    }
    
    /**
     * The listener is created and attached even when content is null; in that case the shown name
     * is empty.
     */
    protected void addConfigFilePopup(DetailTableData tData, String column, ModelObjectLite content, String fieldName) {
        tData.addColumn(column);
        ConfigFileGenerator configFileGenerator = new ConfigFileGenerator(version);
        DetailListener l = new DetailListener();
        l.setDisplayType(Plain.CONFIG_FILE);
        l.setModelObject(content);
        l.setVersion(version);
        configFileGenerator.addListener(l);

        String name = "";
        if (content != null) {
        	name = TextGenerator.getComponent(String.valueOf(content.get(fieldName))); 
        }
        // getNonNullString turns a literal "null" text into an empty string.
        configFileGenerator.setValue(null, getNonNullString(name));
        tData.addValue(configFileGenerator);
    }

    
    /**
     * Uses the no-argument factory call, so neither the version parameter nor the session reaches
     * the factory, unlike getTopologyManager.
     */
    protected TopologyManager getTM(long version) {
        TopologyManager topologyManager = TopologyManagerFactory.getTopologyManager();
        return topologyManager;
    }
    
}
