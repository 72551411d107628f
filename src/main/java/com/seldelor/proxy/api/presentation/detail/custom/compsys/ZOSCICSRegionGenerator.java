/*
 * Builds the "CICS Region" detail table for one z/OS system. getModel reads every CICSRegion from
 * the topology manager and keeps those whose parent ZOS Guid equals the inherited id. For each
 * match it fills a DetailTableData row with twelve columns, from label through ACB name to last
 * modified time, using DataExtractor and the inherited detailData. The rows are wrapped in a
 * DetailTableModel titled "CICS Region", or null is returned if anything throws.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.sys.zOS.CICSRegion;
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

public class ZOSCICSRegionGenerator extends CustomTableGenerator
{
   private static final long serialVersionUID = 1L;
   /**
    * The logger name is the simple class name, which tags each debug line with this generator.
    */
   private static final Logger logger = LogFactory.getLogger(ZOSCICSRegionGenerator.class.getSimpleName());

   public DetailTableModel getModel()
   {
	  ModelObjectLite zos = (ModelObjectLite) detailData.get(id);
      logger.debug("zos = " + zos + " id = " + id);
      List data = new ArrayList();
       
      try {
         TopologyManager manager  = getTopologyManager();
         // All CICS regions in the topology are returned here. Narrowing to the displayed system
         // happens only in the loop below.
         Collection coll = manager.getAllObjects(CICSRegion.class, true, true);
         logger.debug("coll.size = " + coll.size());
         // With no regions, the loop is skipped and an empty but valid model is returned.
         if(coll != null && coll.size() > 0) {
            for (Iterator iter = coll.iterator(); iter.hasNext();) {
               CICSRegion cicsRegion = (CICSRegion) iter.next();
               logger.debug("cicsRegion = " + cicsRegion);
               // Regions with no parent cannot be tied to a system, so they produce no row.
               if(cicsRegion.hasParent()){
                  ZOS zOS = cicsRegion.getParent();
                  logger.debug("zOS = " + zOS.toString());
                  // Matching uses Guid equality, not object identity. A region whose parent
                  // carries the same Guid as id is included even if the two ZOS objects are
                  // distinct instances.
                  Guid zOSGuid = zOS.getGuid();
                  // only regions of the displayed z/OS system
                  if ( this.id.equals(zOSGuid) )
                  {
                     // A new row object is made per region so that the columns of different
                     // regions never mix.
                     DetailTableData tData = new DetailTableData();
                     tData.setModelObject(cicsRegion);
                     
                     Object label = DataExtractor.getValue(cicsRegion, "label", detailData);
                     logger.debug("label = " + label);
                     // Each header is paired with the value added right after it, keeping the two
                     // sequences in step. A missing value becomes the string "null" through
                     // String.valueOf before it reaches TextGenerator.
                     tData.addColumn("Label");
                     tData.addValue(TextGenerator.getComponent(String.valueOf(label)));
                     
                     // Unlike the address space table, this row adds a Version column second and
                     // an ACB Name column near the end.
                     Object versionString = DataExtractor.getValue(cicsRegion, "versionString", detailData);
					 logger.debug("VersionString = " + versionString);
					 tData.addColumn("Version");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(versionString)));
									
					 Object jobName = DataExtractor.getValue(cicsRegion, "jobName", detailData);
					 logger.debug("jobName = " + jobName);
					 tData.addColumn("Job Name");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(jobName)));
					 
					 Object jobUserid = DataExtractor.getValue(cicsRegion, "jobUserid", detailData);
					 logger.debug("jobUserid = " + jobUserid);
					 tData.addColumn("Job Userid");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(jobUserid)));
					 
					 Object jobType = DataExtractor.getValue(cicsRegion, "jobType", detailData);
					 logger.debug("jobType = " + jobType);
					 tData.addColumn("Job Type");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(jobType)));
					 
					 Object jobFunction = DataExtractor.getValue(cicsRegion, "jobFunction", detailData);
					 logger.debug("jobFunction = " + jobFunction);
					 tData.addColumn("Job Function");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(jobFunction)));
				
													
					 Object procStep = DataExtractor.getValue(cicsRegion, "procStep", detailData);
					 logger.debug("procStep = " + procStep);
					 tData.addColumn("Proc Step");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(procStep)));
				
																							
					 Object stepName = DataExtractor.getValue(cicsRegion, "stepName", detailData);
					 logger.debug("stepName = " + stepName);
					 tData.addColumn("Step Name");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(stepName)));
				
																					
					 Object pgm = DataExtractor.getValue(cicsRegion, "pgm", detailData);
					 logger.debug("pgm = " + pgm);
					 tData.addColumn("Pgm");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(pgm)));
				
																							
					 Object pgmParm = DataExtractor.getValue(cicsRegion, "pgmParm", detailData);
					 logger.debug("pgmParm = " + pgmParm);
					 tData.addColumn("Pgm Parm");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(pgmParm)));
				
					 // The extractor key is "ACBName" in capitals, unlike the lower camel case
					 // keys used for the other fields.
					 Object ACBName = DataExtractor.getValue(cicsRegion, "ACBName", detailData);
					 logger.debug("ACBName = " + ACBName);
					 tData.addColumn("ACB Name");
					 tData.addValue(TextGenerator.getComponent(String.valueOf(ACBName)));
				 										
					 // The timestamp is read as a string and formatted by DateGenerator. The
					 // result is wrapped by getNonNullString instead of being rendered as text
					 // like the other columns.
					 tData.addColumn("Last Modified Time");
					 String lastModifiedTime = String.valueOf(DataExtractor.getValue(cicsRegion, "lastModifiedTime", detailData));
					 logger.debug("lastModifiedTime = " + lastModifiedTime);		
					 tData.addValue(getNonNullString(DateGenerator.getDate(lastModifiedTime)));
					 
					 // A row is added only after all twelve columns are filled. A throw midway
					 // discards the whole list through the catch.
					 data.add(tData);
                  }
               }    
            }
         }
         // Row order follows the collection's iterator, and the model is keyed by the same id used
         // for filtering.
         return new DetailTableModel(data, id, tableContent, "CICS Region");
         
      } catch (Exception e) {
         // Every exception is collapsed into a debug log and a stack trace on standard error. The
         // method then returns null, so callers must handle a null model.
         logger.debug("caught exception e"); 
         e.printStackTrace();
         return null;
      }
   }
}
