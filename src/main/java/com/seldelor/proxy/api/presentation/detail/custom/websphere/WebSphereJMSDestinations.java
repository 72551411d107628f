/*
 * Builds the Destinations table for a WebSphere cell from its resources field. Only resources
 * whose class name matches the JMS destination model class are kept. Each one becomes a row of
 * name, JNDI name, description, category and provider display name. The model class is looked up
 * by name once and cached in a static field. An exception ends the scan, and the rows built so far
 * are returned.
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
 * Generates custom tables for all JMS destinations of a WebSphere cell
 *******************************************************************************/

public class WebSphereJMSDestinations extends CustomTableGenerator {

  private static final long serialVersionUID = 1L;

  private static final Logger logger = LogFactory.getLogger(WebSphereJMSDestinations.class);

  static Class webSphereJMSDestinationClass;

  public DetailTableModel getModel() {
    List<DetailTableData> data = new ArrayList<>(4);

    try {
      final ModelObjectLite websphereCell = (ModelObjectLite) detailData.get(id);
      Object resources = DataExtractor.getValue(websphereCell, "resources", detailData);

      // A null resources value makes this call throw. The outer catch logs it and an empty table
      // is returned.
      int length = Array.getLength(resources);
      for (int i = 0; i < length; i++) {
        ModelObjectLite resource = (ModelObjectLite) Array.get(resources, i);

        // Every other resource type is logged at info level and skipped.
        if (!(webSphereJMSDestinationClass != null ? webSphereJMSDestinationClass : (webSphereJMSDestinationClass = WebSphereJMSDestinations
                .classForName("com.seldelor.platform.model.topology.app.j2ee.websphere.WebSphereJMSDestination"))).getName().equals(
                resource.getClassName())) {
          logger.info("Got a deployed object of type " + resource.getClassName() + " ignoring");
          continue;
        }

        DetailTableData tData = new DetailTableData();
        tData.setModelObject(resource);

        addPrimitiveVariable(tData, "Name", resource, "displayName");
        addPrimitiveVariable(tData, "JNDI Name", resource, "JNDIName");
        addPrimitiveVariable(tData, "Description", resource, "description");
        addPrimitiveVariable(tData, "Category", resource, "category");

        // The provider is a referenced object, so its displayName is read through
        // addNestedVariable instead of as a field of the resource.
        addNestedVariable(resource, "provider", tData, "Provider", "displayName");

        data.add(tData);
      }

    } catch (Exception e) {
      // With no per-resource try, one failing resource stops the loop, and only the rows added
      // before it remain.
      logger.error(e.toString(), e);
    }

    return new DetailTableModel(data, id, tableContent, "Destinations");
  }

  /**
   * Converts ClassNotFoundException to NoClassDefFoundError, keeping the original as the cause.
   */
  static Class classForName(final String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }

}
