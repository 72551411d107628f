/*
 * Builds the Component Dependencies table from the DependencyBean list that getComponents
 * supplies. Each bean becomes one row: first the Object Name on this object's side, then any
 * subclass columns, then type, participation, the other side's name and the creator. Subclasses
 * can change the source list and add columns without touching getModel.
 */
package com.seldelor.proxy.api.presentation.detail.custom.application;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.proxy.common.exception.UserException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationComponentDependencyGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory
			.getLogger("ApplicationComponentDependencyGenerator");

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator
	 * #getModel() The participation of the object is taken from each
	 * dependency bean.
	 */
	public DetailTableModel getModel() {
		try {
			List components = getComponents();

			List values = new ArrayList(4);
			for (Iterator iter = components.iterator(); iter.hasNext();) {
				DependencyBean bean = (DependencyBean) iter.next();
				boolean isDependent = bean.isDependent();
				DetailTableData tData = null, tData2 = null;
				// When isDependent is true, the dependent is shown as the object and the provider
				// as the other side; otherwise the two swap.
				if (isDependent) {
					tData = addPopup(bean.getDependent(), "Object Name");
					// tData2 is built only so that its first value, the other side's popup, can be
					// copied into tData's Other Object Name column.
					tData2 = addPopup(bean.getProvider(), "Other Object Name");
				} else {
					tData = addPopup(bean.getProvider(), "Object Name");
					tData2 = addPopup(bean.getDependent(), "Other Object Name");
				}
				// Runs after Object Name and before Dependency Type, so any columns a subclass
				// adds appear in that position.
				handleExtraColumns(tData, bean);
				tData.addColumn("Dependency Type");
				tData.addValue(TextGenerator.getComponent(bean
						.getDependencyType()));
				tData.addColumn("Participation");
				if (isDependent)
					tData.addValue("Dependent");
				else
					tData.addValue("Provider");
				tData.addColumn("Other Object Name");
				tData.addValue(tData2.getValue(0));
				tData.addColumn("Created By");
				tData.addValue(TextGenerator.getComponent(bean.getCreatedBy()));

				values.add(tData);
			}

			return new DetailTableModel(values, id, tableContent,
					"Component Dependencies");
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}

		// An exception here yields null, not an empty model.
		return null;
	}

	protected void handleExtraColumns(DetailTableData tData, DependencyBean bean) {

	}

	protected List getComponents() throws RemoteException, UserException {
		return BizHelper.getAppDependentComponents(version, id, session);
	}
}
