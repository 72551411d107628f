/*
 * Builds the DB2 subsystem detail table for one z/OS system. getModel loads every DB2Subsystem
 * from the topology manager and keeps those whose host ZOS has a Guid equal to the inherited id.
 * Each match yields a DetailTableData row with eight columns read through DataExtractor with the
 * inherited detailData. The rows end up in a new DetailTableModel, or the method returns null if
 * any step throws.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.zOS.DB2Subsystem;
import com.seldelor.platform.model.topology.sys.zOS.ZOS;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ZOSDB2SubsystemGenerator extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   /**
    * The logger uses the simple class name, so its messages are tagged with this generator.
    */
   private static final Logger logger = LogFactory.getLogger(ZOSDB2SubsystemGenerator.class.getSimpleName());

   public DetailTableModel getModel()
   {
	  ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
      logger.debug("zos = " + zos + " id = " + id);
      List data = new ArrayList();
       
      try {
         TopologyManager manager  = getTopologyManager();
         // The full set of DB2 subsystems in the topology is fetched, and the loop does the
         // per-system filtering.
         Collection coll = manager.getAllObjects(DB2Subsystem.class, true, true);
         logger.debug("coll.size = " + coll.size());
         // No subsystems means no rows, but a model is still built and returned.
         if(coll != null && coll.size() > 0) {
            for (Iterator iter = coll.iterator(); iter.hasNext();) {
               DB2Subsystem db2 = (DB2Subsystem) iter.next();
               logger.debug("db2 = " + db2);
               // Unlike the address space and CICS generators, the link to the system is the host,
               // not the parent. Subsystems without a host are skipped.
               if(db2.hasHost()){
                  ZOS zOS = db2.getHost();
                  logger.debug("zOS = " + zOS.toString());
                  // A subsystem is kept only when its host's Guid equals id. For example, one
                  // hosted on another system gives no row.
                  Guid zOSGuid = zOS.getGuid();
                  // only subsystems hosted on the displayed z/OS system
                  if ( this.id.equals(zOSGuid) )
                  {
                     // Each matching subsystem gets its own row with the source object attached.
                     DetailTableData tData = new DetailTableData();
                     tData.setModelObject(db2);
                     
                     Object label = DataExtractor.getValue(db2, "label", detailData);
                     logger.debug("label = " + label);
                     // Column headers and values are added in alternating calls, so the nth header
                     // goes with the nth value. String.valueOf renders a null value as "null".
                     tData.addColumn("Label");
                     tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
                     
                     Object subsystemName = DataExtractor.getValue(db2, "subsystemName", detailData);
					 logger.debug("subsystemName = " + subsystemName);
					 tData.addColumn("Subsystem Name");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(subsystemName)));
									
					 Object versionString = DataExtractor.getValue(db2, "versionString", detailData);
					 logger.debug("versionString = " + versionString);
					 tData.addColumn("Version");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(versionString)));
					 
					 Object commandPrefixName = DataExtractor.getValue(db2, "commandPrefixName", detailData);
					 logger.debug("commandPrefixName = " + commandPrefixName);
					 tData.addColumn("Command Prefix");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(commandPrefixName)));
					 
					 Object controllingAddressSpace = DataExtractor.getValue(db2, "controllingAddressSpace", detailData);
					 logger.debug("controllingAddressSpace = " + controllingAddressSpace);
					 tData.addColumn("Controlling Address Space");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(controllingAddressSpace)));
				
					 // The extractor keys here are lower camel case even though the local variable
					 // names start with a capital letter.
					 Object DataSharingGroupName = DataExtractor.getValue(db2, "dataSharingGroupName", detailData);
					 logger.debug("DataSharingGroupName = " + DataSharingGroupName);
					 tData.addColumn("Data Sharing Groupname");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(DataSharingGroupName)));
					 
					 Object GroupAttachName = DataExtractor.getValue(db2, "groupAttachName", detailData);
					 logger.debug("GroupAttachName = " + GroupAttachName);
					 tData.addColumn("GroupAttachName");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(GroupAttachName)));
										
					 // The last modified time is converted to a string first, then formatted by
					 // DateGenerator and passed through getNonNullString, unlike the text columns.
					 tData.addColumn("Last Modified Time");
					 String lastModifiedTime = String.valueOf(DataExtractor.getValue(db2, "lastModifiedTime", detailData));
					 logger.debug("lastModifiedTime = " + lastModifiedTime);		
					 tData.addValue(getNonNullString(DateGenerator.getDate(lastModifiedTime)));
					 
					 // Only completed rows reach the list, and any exception discards the whole
					 // list anyway.
					 data.add(tData);
                  }
               }    
            }
         }
         // The title and id are passed with the rows, which keep the collection's iteration order.
         return new DetailTableModel(data, id, tableContent, "DB2 Subystem");
         
      } catch (Exception e) {
         // Any exception is logged at debug level and printed. Callers receive null rather than a
         // partial table.
         logger.debug("caught exception e"); 
         e.printStackTrace();
         return null;
      }
   }
}
