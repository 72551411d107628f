/*
 * Builds the "Routing Table" for the router object stored under id. Each route gets one row with
 * its destination, gateway from nextHop, mask, and interface name. Each route has its own try, so
 * a failing route is logged and skipped while later routes still get rows. A missing sub-object
 * shows as empty text. The lookup before the loop has no try, so failures there reach the caller.
 * A Profiler times the build.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Profiler;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class RoutingTableGenerator extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   private static final Logger logger = LogFactory.getLogger("RoutingTableGenerator");
   
   /**
    * Builds the table model of the routing table shown in the detail view.
    */
   public DetailTableModel getModel()
   {
      Profiler profiler = new Profiler(1);
      List data = new ArrayList(4);
         
      // No try surrounds this lookup, so a failing cast or extraction here propagates to the
      // caller instead of giving an empty table.
      ModelObjectLite router = (ModelObjectLite)detailData.get(id);
      Object routingTable = DataExtractor.getValue(router, "routingTable", detailData);
      if(routingTable != null)
      {
         for(int i=0; i < Array.getLength(routingTable); i++)
         {
            try
            {
               ModelObjectLite route = (ModelObjectLite)Array.get(routingTable, i);
                  
               DetailTableData tData = new DetailTableData();
               tData.setModelObject(route);
                  
               //add destination
               ModelObjectLite destination = (ModelObjectLite)DataExtractor.getValue(route, "destination",detailData);
               tData.addColumn("Destination");
               // des is reset to "" before each column so that a missing value shows empty rather
               // than the previous column's text.
               String des = "";
               if(destination != null)
                  des = String.valueOf(destination.get("dotNotation"));
               tData.addValue(TextGenerator.getComponent(des));
               
               //add gateway
               ModelObjectLite nextHop = (ModelObjectLite)DataExtractor.getValue(route, "nextHop",detailData);
               tData.addColumn("Gateway");
               
               des = "";
               if(nextHop != null)
                  des = String.valueOf(nextHop.get("dotNotation"));
               tData.addValue(TextGenerator.getComponent(des));

               //add mask
               des = "";
               ModelObjectLite mask = (ModelObjectLite)DataExtractor.getValue(route, "mask",detailData);
               tData.addColumn("Mask");
               if(mask != null)
                  des = String.valueOf(mask.get("dotNotation"));
               tData.addValue(TextGenerator.getComponent(des));
               
               // add interface
               des = "";
               ModelObjectLite interfac = (ModelObjectLite)DataExtractor.getValue(route, "interface",detailData);
               tData.addColumn("Interface");
               // For the interface, the "name" field is shown instead of dotNotation.
               if(interfac != null)
                  des = String.valueOf(interfac.get("name"));
               tData.addValue(TextGenerator.getComponent(des));
               
               // The row is appended only after all four columns are filled, so a route that
               // throws adds nothing.
               data.add(tData);
            }
            catch(Exception e)
            {
               logger.error(e.toString(), e);
            }
         }
      }
      
      // The collected stats are not logged here.
      profiler.collectStats("RoutingTableGenerator:init");
      return new DetailTableModel(data, id, tableContent, "Routing Table");
   }
}
