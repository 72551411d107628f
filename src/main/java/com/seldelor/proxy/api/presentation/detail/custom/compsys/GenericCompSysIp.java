/*
 * Builds the "Ip Interfaces" table from the ipInterfaces array of the object stored under id. Each
 * interface gets one row with its IP address, subnet, netmask and FQDN, each passed through
 * TextGenerator. A single try surrounds the whole loop, so the first exception stops it. Rows
 * finished before the exception are kept and the error is logged. A Profiler times the build, and
 * its stats are logged at info level.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Profiler;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.IpAddressComparator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class GenericCompSysIp extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   private static final Logger logger = LogFactory.getLogger(GenericCompSysIp.class);
   
   /**
    * Builds the table model of IP interfaces shown in the detail view.
    */
   public DetailTableModel getModel()
   {
      Profiler profiler = new Profiler(1);
      List data = new ArrayList(4);
      try
      {
         ModelObjectLite compsys = (ModelObjectLite)detailData.get(id);
         // A missing object yields an empty table instead of an exception.
         if(compsys != null)
         {
            Object ipInterfaces = DataExtractor.getValue(compsys, "ipInterfaces", detailData);
            if(ipInterfaces != null)
            {
               int length = Array.getLength(ipInterfaces);
               for(int i=0; i<length; i++)
               {
                  ModelObjectLite ipInterface = (ModelObjectLite)Array.get(ipInterfaces, i);
                  DetailTableData tData = new DetailTableData();
                  tData.setModelObject(ipInterface);
                  
                  // put IP Address.
                  ModelObjectLite ipAddress = (ModelObjectLite)DataExtractor.getValue(ipInterface, "ipAddress", detailData);
                  Object dotNotation = DataExtractor.getValue(ipAddress, "dotNotation", detailData);
                  tData.addColumn("IP Address");
                  // A missing address shows as the text "null" through String.valueOf, as do
                  // subnet, netmask and FQDN below.
                  String component = TextGenerator.getComponent(String.valueOf(dotNotation));
                  tData.addValue(component);
                  // Index 0 refers to the IP Address column only because it is added first, and
                  // the comparator attaches to that column for sorting. If the columns are
                  // reordered, this index and the one on the next line must follow.
                  tData.addComparator(0, new IpAddressComparator());
                  tData.addActualValue(0, component);
                  
                  //put subnet
                  ModelObjectLite ipNetwork = (ModelObjectLite)DataExtractor.getValue(ipInterface, "ipNetwork", detailData);
                  Object subnetAddress = DataExtractor.getValue(ipNetwork, "subnetAddress", detailData);
                  tData.addColumn("Subnet");
                  tData.addValue(TextGenerator.getComponent(String.valueOf(subnetAddress)));
                  
                  //put netmask.
                  Object netmask = DataExtractor.getValue(ipNetwork, "netmask", detailData);
                  tData.addColumn("Netmask");
                  tData.addValue(TextGenerator.getComponent(String.valueOf(netmask)));
                  
                  //put FQDN. here we don't add links
                  Object fqdn = DataExtractor.getValue(ipInterface, "fqdn", detailData);
                  tData.addColumn("FQDN");
                  tData.addValue(TextGenerator.getComponent(String.valueOf(fqdn)));

                  // The row is appended only after all four columns succeed, so an exception
                  // midway drops this interface and every later one.
                  data.add(tData);
               }
            }
         
      
         }
      }
      catch(Exception e)
      {
         logger.error(e.toString(), e);
      }
      
      // The stats are logged under the label given here on both the success and the failure path.
      logger.info(profiler.collectStats("VLanPortGenerator:init"));
      return new DetailTableModel(data, id, tableContent, "Ip Interfaces");
   }
   
}
