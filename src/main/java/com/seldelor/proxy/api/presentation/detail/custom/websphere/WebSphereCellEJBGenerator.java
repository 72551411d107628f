/*
 * Builds the Applications detail table listing the EJB modules deployed on a WebSphere cell or
 * server. getModel looks up the selected object in detailData by id. It picks the field that holds
 * that object's deployed objects by comparing its class name with the server model class. Each EJB
 * module found there becomes one row, filled through the inherited add helpers. The model classes
 * are loaded by name once and kept in static fields shared by every instance. An exception ends
 * the scan, and the table is returned with the rows built up to that point.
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
* Generates custom tables for all EJBs deployed on a WebSphere cell
*******************************************************************************/

public class WebSphereCellEJBGenerator extends CustomTableGenerator {

  private static final long serialVersionUID = 1L;

  private static final Logger logger = LogFactory.getLogger(WebSphereCellEJBGenerator.class);

  /**
   * Filled lazily on first use and then reused. Only their names are used, compared with the
   * string from getClassName.
   */
  static Class webSphereServerClass, webSphereEJBModuleClass;

  public DetailTableModel getModel() {
    List<DetailTableData> data = new ArrayList<>(4);

    try {
      final ModelObjectLite websphereCell = (ModelObjectLite) detailData.get(id);

      // a server lists its modules under "modules", a cell under "deployedObjects"
      String fieldName;
      // Only an exact class-name match with the server class reads "modules". Every other class
      // name, a subclass included, reads "deployedObjects".
      if ((webSphereServerClass != null ? webSphereServerClass : (webSphereServerClass = WebSphereCellEJBGenerator.classForName(
              "com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereServer"))).getName().equals(
              websphereCell.getClassName())) {
        fieldName = "modules";
      } else {
        fieldName = "deployedObjects";
      }

      Object deployedObjects = DataExtractor.getValue(websphereCell, fieldName, detailData);

      // If the field resolves to null, Array.getLength throws, and the outer catch logs it, so the
      // table comes back empty.
      int length = Array.getLength(deployedObjects);
      for (int i = 0; i < length; i++) {
        ModelObjectLite deployedObjectLite = (ModelObjectLite) Array.get(deployedObjects, i);

        // Objects that are not EJB modules are logged at info level and skipped, so they add no
        // row.
        if (!(webSphereEJBModuleClass != null ? webSphereEJBModuleClass : (webSphereEJBModuleClass = WebSphereCellEJBGenerator.classForName(
                "com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereEJBModule"))).getName().equals(
                deployedObjectLite.getClassName())) {
          logger.info("Got a deployed object of type " + deployedObjectLite.getClassName() + " ignoring");
          continue;
        }

        DetailTableData tData = new DetailTableData();
        tData.setModelObject(deployedObjectLite);

        addPrimitiveVariable(tData, "Name", deployedObjectLite, "displayName");
        addPrimitiveVariable(tData, "Deployed", deployedObjectLite, "deployed");
        addPrimitiveVariable(tData, "File Name", deployedObjectLite, "fileName");
        addPrimitiveVariable(tData, "Altername DD", deployedObjectLite, "alternateDD");
        addNestedVariable(deployedObjectLite, "application", tData, "Application", "displayName");

        ModelObjectLite deploymentDescriptor = (ModelObjectLite) DataExtractor.getValue(deployedObjectLite, "deploymentDescriptor",
                detailData);

        addConfigFilePopup(tData, "URI", deploymentDescriptor, "URI");
        addListVariable(tData, "Components", deployedObjectLite, "components", "displayName");

        data.add(tData);
      }

    } catch (Exception e) {
      // An exception here stops the loop, but the rows already added are still returned. The
      // NoClassDefFoundError from classForName is an Error, not an Exception, so it is not caught
      // here and leaves getModel.
      logger.error(e.toString(), e);
    }

    return new DetailTableModel(data, id, tableContent, "Applications");
  }

  /**
   * Turns a missing class into a NoClassDefFoundError with the ClassNotFoundException as its
   * cause. Callers therefore need no checked-exception handling.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }

}
