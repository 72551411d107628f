package com.seldelor.proxy.api.presentation.detail.custom.bizservice;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TypeGenerator;
import com.seldelor.proxy.common.BizServiceWrapper;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * get a list of components which provide a given business service
 */
public class BusinessServiceComponentGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger("BusinessServiceComponentGenerator");

	/**
	 * get a list of components which provide a given business service
	 * @return 
	 * @throws UserException 
	 * @throws RemoteException 
	 */
	protected List getComponents() throws RemoteException, UserException {
		return BizHelper.getBizServiceComponents(version,session,id);
	}
	
	/**
	 * get the table model which holds header information and data
	 */
	public DetailTableModel getModel() {
		// The capacity of 4 is only an initial size; the list grows as rows are added.
		List data = new ArrayList(4);
		
		// Any failure while fetching or converting components is logged, and the table is still
		// returned with the rows built so far, so the user sees a partial or empty list rather
		// than an error.
		try {
			List components = getComponents();
			if (components != null) {
				Iterator it = components.iterator();
				while (it.hasNext()) {
					Object obj = it.next();
					// obj is declared as Object, so the casts are what select the matching
					// overload. Without them every element would go to handleResult(Object) and
					// add no row. Wrappers are checked first and get the three-column row; plain
					// model objects get a single Name popup row.
					if (obj instanceof BizServiceWrapper) {
						BizServiceWrapper wrapper = (BizServiceWrapper)obj;
						handleResult(wrapper,data);
					} else if (obj instanceof ModelObject) {
						ModelObject mo = (ModelObject)obj;
						handleResult(mo,data);
					} else {
						handleResult(obj,data);
					}
				}
			}
			
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		
		return new DetailTableModel(data,id,tableContent,"Components");
	}
	
	
	/**
	 * build a row with type, server and module of the wrapped component and add it to the list
	 */
	private void handleResult(BizServiceWrapper wrapper, List data) {
		try {
			ModelObjectLite mo = wrapper.getModelObject();
			DetailTableData dData = new DetailTableData();
			
			dData.addColumn("Type");
			dData.addValue(TypeGenerator.getTypeString(mo.getClassName(), TypeGenerator.getSubType(mo)));
			
			dData.addColumn("Component Server");
			// A module shows its parent app server as its server, or an empty string when there is
			// no parent. A non-module shows itself as the server and leaves the module column
			// empty.
			if (wrapper.isModule()) {
				ModelObject parentAppServer = wrapper.getParentAppServer();
				if (parentAppServer != null) {
					DetailTableData detailTableData = addPopup(parentAppServer,"Name");
					// Only the first value of the popup row is copied into this cell.
					dData.addValue(detailTableData.getValue(0));
				} else {
					dData.addValue("");
				}
				
					
			} else {
				DetailTableData tData = 
					addPopup(wrapper.getModelObject(),"Component Server");
				dData.addValue(tData.getValue(0));
			}
			
			dData.addColumn("Component Module");
			if (wrapper.isModule()) {
				DetailTableData tData = 
					addPopup(wrapper.getModelObject(),"Module");
				dData.addValue(tData.getValue(0));
			} else {
				// The empty value keeps every row at the same three columns.
				dData.addValue("");
			}
			
			data.add(dData);
		} catch (AttributeNotSetException e) {
			logger.error(e.toString(),e);
		}
	}
	
	/**
	 * add a popup row for the model object to the list
	 */
	protected void handleResult(ModelObject mo, List data) {
		try {
			data.add(addPopup(mo,"Name"));
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
	}
	
	/**
	 * Elements of any other type add no row. A subclass can override this to show them.
	 */
	protected void handleResult(Object obj, List data) {
		// we really don't know what to do here
	}
	
	/**
	 *  convenience function to convert a collection to list
	 */
	public ArrayList toList(Collection col){
		// A null collection gives an empty list, never null.
		if(col == null)
			return new ArrayList();
		ArrayList list = new ArrayList(col.size());
		for(Iterator it = col.iterator();it.hasNext();)
			list.add(it.next());
		return list;
	}


}
