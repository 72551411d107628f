/*
 * Builds a "Process Pools" property/value table from only the first entry of the processPools
 * array of the object stored under id. Command-line and environment rows are always added. A
 * Services row is added only when the service-list text is non-empty. Labels come from a
 * ComponentGenerator and values from the inherited getNonNullString. The result is null when
 * processPools is missing or an exception occurs; an empty array gives a table with no rows.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ProcessPoolGenerator extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   private static final Logger logger = LogFactory.getLogger("ProcessPoolGenerator");
   
   /**
    * Builds the table model of the first process pool shown in the detail view.
    */
   public DetailTableModel getModel()
   {      
      try
      {
         ModelObjectLite appServer = (ModelObjectLite)detailData.get(id);
         Object processPools = DataExtractor.getValue(appServer, "processPools", detailData);
         
         ArrayList list = new ArrayList(4);
         DetailTableData data = null;
         ComponentGenerator gen = new ComponentGenerator(null,id);
         // A missing processPools returns null rather than an empty model, so callers must handle
         // null.
         if(processPools == null)
            return null;
         
         int length = Array.getLength(processPools);
         if(length > 0)
         {
            // Pools after index 0 are not shown.
            ModelObjectLite processPool = (ModelObjectLite)Array.get(processPools, 0);
                          
            //add command line
            data = new DetailTableData();
            // Every row uses the same two column keys with a fresh DetailTableData, so the data
            // variable is reused for each row.
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Command Line"));
            data.addColumn("NormalData_Value");
            Object cmdLineValue = DataExtractor.getValue(processPool, "cmdLine", detailData);
            String cmdLine = getNonNullString(cmdLineValue);
            data.addValue(cmdLine);
            list.add(data);
            
                            //add environment
            data = new DetailTableData();
            data.addColumn("NormalData_Property");
            data.addValue(gen.generateLabel("Environment"));
            data.addColumn("NormalData_Value");
            Object envValue = DataExtractor.getValue(processPool, "env", detailData);
            String env = getNonNullString(envValue);
            data.addValue(env);
            list.add(data);
            
            //add windows services
            Object serviceListValue = DataExtractor.getValue(processPool, "windowsServiceList", detailData);
            String serviceList = getNonNullString(serviceListValue);
            // An empty service list leaves this row out, so the table has two or three rows.
            if(serviceList.length() > 0)
            {
               data = new DetailTableData();
               data.addColumn("NormalData_Property");
               data.addValue(gen.generateLabel("Services"));
               data.addColumn("NormalData_Value");
               data.addValue(serviceList);
               list.add(data);
            }
         }
         
         return new DetailTableModel(list, id, tableContent, "Process Pools");
      }
      catch(Exception e)
      {
         logger.error(e.toString(), e);
      }
      
      // Reached only after an exception has been logged.
      return null;
   }
   
   
   
   /**
    * Returns the text that starts three characters after the last ": //", e.g. "a: //b" gives
    * index 1 and substring(4), which is "/b". A name without that marker is returned unchanged.
    */
   protected String stripURI(String name)
   {
      int indexOf = name.lastIndexOf(": //");
      String displayName = "";
      if( indexOf != -1 )
         displayName = name.substring(indexOf+3, name.length());
      else
         displayName = name;
      return displayName;
   }
   
}
