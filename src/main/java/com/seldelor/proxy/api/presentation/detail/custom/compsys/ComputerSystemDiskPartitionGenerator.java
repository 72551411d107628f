/*
 * Builds the disk-partition detail table for one storage extent: getModel finds every
 * DiskPartition whose parent extent guid equals the inherited id, turns each into a row, and wraps
 * the rows in a DetailTableModel titled "Disk Partitions". For each partition it fills its own
 * attribute columns, then runs a second topology query for the RealizesExtent that refers to the
 * partition to get a starting address and a disk drive, and it ends each row with the inherited
 * "Based on" column.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.topology.dev.DiskPartition;
import com.seldelor.platform.model.topology.dev.MediaAccessDevice;
import com.seldelor.platform.model.topology.dev.RealizesExtent;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ComputerSystemDiskPartitionGenerator extends ComputerSystemStorageVolumeGenerator {
private static final long serialVersionUID = 1L;
private static final Logger logger = LogFactory.getLogger(ComputerSystemDiskPartitionGenerator.class);
	
	
	/**
	 * This replaces the inherited query-and-addRow loop, so getClassName and addRow play no part
	 * here. Any exception is logged, and the rows finished before it are still returned. The row
	 * being built when it fails is dropped, because it is only added to data at the end of the
	 * loop body.
	 */
	public DetailTableModel getModel() {

		ArrayList<DetailTableData> data = new ArrayList<DetailTableData>();
		try {
			TopologyManager manager = getTopologyManager();
			String queryString="parentStorageExtent_.guid_==\""+id+"\"";
			Collection<DiskPartition> storageVolumes=manager.find(DiskPartition.class,queryString ,null,false);
			
			if(storageVolumes != null){
				Iterator<DiskPartition> it = storageVolumes.iterator();
				while(it.hasNext()){
					DiskPartition volume =it.next();
					DetailTableData tData = new DetailTableData();
					// Each attribute adds its column whether or not it is set, with an empty
					// string when it is missing. This keeps the same columns in the same order in
					// every row.
					if(volume.hasDisplayName()){
						add(tData,"Name",volume.getDisplayName());
					}else{
						add(tData,"Name","");
					}
					if(volume.hasPartitionType()){
						add(tData,"Partition Type",volume.getPartitionType());
					}else{
						add(tData,"Partition Type","");
					}
					if(volume.hasPartitionSubType()){
						add(tData,"Partition SubType",volume.getPartitionSubType());
					}else{
						add(tData,"Partition SubType","");
					}
					if(volume.hasPrimaryPartition()){
						add(tData,"Primary Partition",new Boolean(volume.getPrimaryPartition()));
					}else{
						add(tData,"Primary Partition","");
					}
					if(volume.hasBlockSize()){
						add(tData,"Block Size",new Long(volume.getBlockSize()));
					}else{ 
						add(tData,"Block Size","");
					}
					if(volume.hasNumOfBlocks()){
						add(tData,"Num of blocks",new Long(volume.getNumOfBlocks()));
					}else{
						add(tData,"Num of blocks","");
					}


					// The partition's own guid selects the RealizesExtent whose storage extent it
					// is. Only the first result is read, and when there is none both columns are
					// still added as blanks.
					String query="storageExtent_.guid_==\""+volume.getGuid()+"\"";

					Collection result=manager.find(RealizesExtent.class,query ,null,false);
					String colStartingAddress="Starting Address", colDiskDrive="Disk Drive";
					if(result!=null && result.size()>0){
					Iterator it2 = result.iterator();					
					if(it2.hasNext()){
						RealizesExtent extent = (RealizesExtent)it2.next();
						if(extent.hasStartingAddress()){
							add(tData,colStartingAddress,new Long(extent.getStartingAddress()));
						}else{
							add(tData,colStartingAddress,"");
						}
						if(extent.hasSource()){
							MediaAccessDevice device=(MediaAccessDevice)extent.getSource();
							tData.addColumn(colDiskDrive);
							// add is not used here, so the Disk Drive column added just above is
							// paired with the first value of the table data that addPopup returns.
							DetailTableData data2= addPopup(device ,colDiskDrive);
							tData.addValue(data2.getValue(0));
						}else{
							add(tData,colDiskDrive,"");
						}
					}
					
					}else{
						add(tData,colStartingAddress,"");
						add(tData,colDiskDrive,"");
					}
					addMembers(volume,tData);
					data.add(tData);
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		return new DetailTableModel(data,id,tableContent,"Disk Partitions");
	}

}
