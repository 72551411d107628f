/*
 * Builds the Applications detail table listing the web modules deployed on a WebSphere cell or
 * server. The selected object is looked up in detailData by id. Its class name decides whether its
 * modules are read from "modules" or "deployedObjects". Each web module found there becomes a row
 * of name, deployment flag, file name, alternate descriptor, descriptor URI popup, component list
 * and virtual host. The model classes are resolved by name once and cached in static fields. An
 * exception stops the scan, keeping the rows built so far.
 */
package com.seldelor.proxy.api.presentation.detail.custom.websphere;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * DESCRIPTION
 * 
 * Generates custom tables for all Web apps deployed on a WebSphere cell
 *******************************************************************************/

public class WebSphereCellWebGenerator extends CustomTableGenerator {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogFactory.getLogger(WebSphereCellWebGenerator.class);

	/**
	 * Resolved lazily on first use. Only their names are compared, against the string from
	 * getClassName.
	 */
	static Class webSphereServerClass, webSphereWebModuleClass;

	public DetailTableModel getModel() {
		List<DetailTableData> data = new ArrayList<>(4);

		try {
			final ModelObjectLite websphereCell = (ModelObjectLite) detailData.get(id);
			String fieldName;

			// a server lists its modules under "modules", a cell under "deployedObjects"
			if ((webSphereServerClass != null ? webSphereServerClass : (webSphereServerClass = WebSphereCellWebGenerator
					.classForName("com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereServer")))
							.getName().equals(websphereCell.getClassName())) {
				fieldName = "modules";
			} else {
				fieldName = "deployedObjects";
			}

			Object deployedObjects = DataExtractor.getValue(websphereCell, fieldName, detailData);

			// If the field resolves to null, this call throws and the outer catch logs it, giving
			// an empty table.
			int length = Array.getLength(deployedObjects);
			for (int i = 0; i < length; i++) {
				ModelObjectLite deployedObjectLite = (ModelObjectLite) Array.get(deployedObjects, i);

				// Only objects whose class name exactly matches the web module class get a row;
				// others are logged at info level and skipped.
				if (!(webSphereWebModuleClass != null ? webSphereWebModuleClass : (webSphereWebModuleClass = WebSphereCellWebGenerator
						.classForName("com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereWebModule")))
								.getName().equals(deployedObjectLite.getClassName())) {
					logger.info("Got a deployed object of type " + deployedObjectLite.getClassName() + " ignoring");
					continue;
				}

				DetailTableData tData = new DetailTableData();
				tData.setModelObject(deployedObjectLite);

				addPrimitiveVariable(tData, "Name", deployedObjectLite, "displayName");
				addPrimitiveVariable(tData, "Deployed", deployedObjectLite, "deployed");
				addPrimitiveVariable(tData, "File Name", deployedObjectLite, "fileName");
				addPrimitiveVariable(tData, "Altername DD", deployedObjectLite, "alternateDD");
				ModelObjectLite deploymentDescriptor = (ModelObjectLite) DataExtractor.getValue(deployedObjectLite,
						"deploymentDescriptor", detailData);

				addConfigFilePopup(tData, "URI", deploymentDescriptor, "URI");
				addListVariable(tData, "Components", deployedObjectLite, "components", "displayName");
				// Unlike the EJB table, these rows end with the module's virtual host, shown by
				// its name field.
				addNestedVariable(deployedObjectLite, "virtualHost", tData, "Virtual Host", "name");

				data.add(tData);
			}

		} catch (Exception e) {
			// Any Exception ends the loop, and rows already added are kept. A NoClassDefFoundError
			// from classForName is an Error and passes through.
			logger.error(e.toString(), e);
		}

		return new DetailTableModel(data, id, tableContent, "Applications");
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing model class surfaces as
	 * an unchecked Error.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

}
