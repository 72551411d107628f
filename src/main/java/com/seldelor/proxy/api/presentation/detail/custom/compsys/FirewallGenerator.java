/*
 * Builds the "Configuration" table for the virtual-IP function object stored in detailData under
 * id. Each virtual service of each vip becomes one row. When the function's name matches
 * LOAD_BALANCER, a row lists every real server in a popup with the balancing algorithm; otherwise
 * it shows only the first real server's mapped IP and port. A failure inside one vip is logged and
 * the loop moves to the next vip. A failure before the loop still returns a model holding whatever
 * rows exist.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListPopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class FirewallGenerator extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   private static final Logger logger = LogFactory.getLogger("FirewallGenerator");
   private static final String FIREWALL = "firewall";
   /**
    * The function's "name" is compared against this value ignoring case, so "vipfunction" also
    * selects the load-balancer layout.
    */
   private static final String LOAD_BALANCER = "VipFunction";
   
   public FirewallGenerator()
   {
      super();
      
   }
   
   /**
    * Builds the table model of virtual IPs and their real servers
    * shown in the detail view.
    */
   public DetailTableModel getModel()
   {
      List data = new ArrayList(4);
         
      try
      {
         // A missing object or a null name throws here; the outer catch logs it and an empty table
         // is returned.
         ModelObjectLite vipFunction = (ModelObjectLite)detailData.get(id);
         String name = (String)vipFunction.get("name");
         boolean loadBalancer = false;
         if(name.equalsIgnoreCase(LOAD_BALANCER))
            loadBalancer = true;
         // vips is read as a Java array through reflection, so any array type works; a non-array
         // value makes Array.getLength throw, which the outer catch handles.
         Object vips = DataExtractor.getValue(vipFunction, "vips", detailData);
         
         if(vips != null)
         {
            for(int j=0; j < Array.getLength(vips); j++)
            {
               try
               {
                  ModelObjectLite vip = (ModelObjectLite)Array.get(vips,j);
                  ModelObjectLite vipAddress = (ModelObjectLite)DataExtractor.getValue(vip, "vipAddress", detailData);
                  String virtualIp = (String)vipAddress.get("dotNotation");
                  
                  Object virtualService = DataExtractor.getValue(vip, "virtualServices", detailData);
                  if(virtualService != null)
                  {
                     for(int k=0; k < Array.getLength(virtualService); k++)
                     {
                        ModelObjectLite vs = (ModelObjectLite)Array.get(virtualService, k);
                        // A null virtualPort fails the unboxing and ends this vip through the
                        // catch below.
                        int virtualPort = ((Integer)vs.get("virtualPort")).intValue();
                        String virtualPortType = String.valueOf(DataExtractor.getValue(vs, "virtualPortType", detailData));
                        // These defaults survive when there is no real server group or it is
                        // empty, so the firewall layout then shows a null real IP and port "0".
                        int realPort = 0;
                        String realIp = null;
                        ArrayList realIps = new ArrayList(4);
                        ModelObjectLite realServerGroup = (ModelObjectLite)DataExtractor.getValue(vs, "realServerGroup", detailData);
                        String algorithm = null;
                        if(realServerGroup != null)
                        {
                           algorithm = String.valueOf(DataExtractor.getValue(realServerGroup, "loadBalancingAlgorithm", detailData));
                           Object realServer = DataExtractor.getValue(realServerGroup, "realServers", detailData);
                           if(realServer != null && Array.getLength(realServer) > 0)
                           {
                              if(!loadBalancer)
                              {
                                 // Only the first real server is read in the firewall layout; any
                                 // others are not shown.
                                 ModelObjectLite real = (ModelObjectLite)Array.get(realServer, 0);
                                 ModelObjectLite mappedIp = (ModelObjectLite)DataExtractor.getValue(real, "mappedIpAddress", detailData);
                                 realIp = String.valueOf(mappedIp.get("dotNotation"));
                                 realPort = ((Integer)real.get("realPort")).intValue();
                              }
                              else
                              {
                                 for(int realCount=0; realCount < Array.getLength(realServer); realCount++)
                                 {
                                    ModelObjectLite real = (ModelObjectLite)Array.get(realServer, realCount);
                                    // The real-server objects themselves are collected, not their
                                    // addresses; ListPopupGenerator receives them as they are.
                                    realIps.add(real);
                                 }
                              }
                           }
                        }
                        
                        // Both layouts bind the row to the function object rather than to the vip
                        // or the virtual service.
                        DetailTableData tData = new DetailTableData();
                        if(loadBalancer)
                        {
                           tData.setModelObject(vipFunction);
                           tData.addColumn("Virtual IP");
                           tData.addValue(TextGenerator.getComponent(virtualIp));
                           tData.addColumn("Virtual Port");
                           tData.addValue(TextGenerator.getComponent(convertPort(virtualPort)));
                           tData.addColumn("Port Type");
                           tData.addValue(TextGenerator.getComponent(String.valueOf(virtualPortType)));
                           tData.addColumn("Real IPs");
                           ListPopupGenerator dPanel = new ListPopupGenerator(realIps, version);
                           tData.addValue(dPanel);
                           tData.addColumn("Algorithm");
                           tData.addValue(TextGenerator.getComponent(String.valueOf(algorithm)));
                        }
                        else
                        {
                           tData.setModelObject(vipFunction);
                           tData.addColumn("Virtual IP");
                           tData.addValue(TextGenerator.getComponent(virtualIp));
                           tData.addColumn("Virtual Port");
                           tData.addValue(TextGenerator.getComponent(convertPort(virtualPort)));
                           tData.addColumn("Port Type");
                           tData.addValue(TextGenerator.getComponent(String.valueOf(virtualPortType)));
                           tData.addColumn("Real IP");
                           tData.addValue(TextGenerator.getComponent(realIp));
                           tData.addColumn("Real Port");
                           tData.addValue(TextGenerator.getComponent(convertPort(realPort)));
                        }
                        data.add(tData);
                     }
                  }
               }
               catch(Exception e)
               {
                  logger.error(e.toString(), e);
               }
            }
         }
      }
      catch(Exception e)
      {
         logger.error(e.toString(), e);
      }
      
      // The model is built even after a caught failure, so the caller never receives null from
      // this method.
      return new DetailTableModel(data, id, tableContent, "Configuration");
   }
   
   /**
    * Maps the port value -1 to "any" and prints any other value as it is, e.g. -1 gives "any" and
    * 8080 gives "8080".
    */
   private String convertPort(int port)
   {
      if(port == -1)
         return "any";
      return String.valueOf(port);
   }
   
}
