/*
 * Builds a "Storage Volumes" detail table of the extents whose parent extent guid matches the
 * inherited id. getModel queries the topology manager for the class returned by getClassName and
 * passes each result to addRow, so subclasses change what is listed by overriding those two hooks
 * and reusing the protected column helpers. Each helper goes through add, which appends a column
 * name and then its value, so a row's values pair with its columns by position.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.dev.BasedOnExtent;
import com.seldelor.platform.model.topology.dev.DiskPartition;
import com.seldelor.platform.model.topology.dev.FCVolume;
import com.seldelor.platform.model.topology.dev.MediaAccessDevice;
import com.seldelor.platform.model.topology.dev.RealizesExtent;
import com.seldelor.platform.model.topology.dev.SCSIVolume;
import com.seldelor.platform.model.topology.dev.StorageExtent;
import com.seldelor.platform.model.topology.dev.StorageVolume;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListPopupGenerator;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ComputerSystemStorageVolumeGenerator extends CustomTableGenerator {
		private static final long serialVersionUID = 1L;
		private static final Logger logger = LogFactory.getLogger(ComputerSystemStorageVolumeGenerator.class);

	/**
	 * Any exception is logged and the rows collected before it are returned, so a failing query
	 * yields an empty table rather than an error.
	 */
	public DetailTableModel getModel() {

		ArrayList<DetailTableData> data = new ArrayList<DetailTableData>();
		try {
			TopologyManager manager = getTopologyManager();
			Class className=getClassName();
			String queryString="parentStorageExtent_.guid_==\""+id+"\"";
			Collection<StorageExtent> storageVolumes=manager.find(className,queryString ,null,false);
			
			if(storageVolumes != null){
				Iterator<StorageExtent> it = storageVolumes.iterator();
				while(it.hasNext()){
					StorageExtent volume =it.next();
					addRow(volume,data);
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		
		return new DetailTableModel(data,id,tableContent,"Storage Volumes");
	}
	/**
	 * Base rows have five columns in this order: Name, Type, Num of blocks, Block Size and Based
	 * on.
	 */
	protected void addRow(StorageExtent volume,ArrayList<DetailTableData> data) throws AttributeNotSetException {
		
		// SCSI, FC and partition volumes are listed by their own generators
		if(volume instanceof SCSIVolume || volume instanceof FCVolume || volume instanceof DiskPartition){
		}
		else{
		DetailTableData tData = new DetailTableData();
		addName(volume,tData);
		addType(volume,tData);
		addNumOfBlocks(volume,tData);
		addBlockSize(volume,tData);
		addMembers(volume,tData);
		data.add(tData);
		}
	}
	
	

	/**
	 * Gathers the extents this volume is based on and the device that realizes it, then chooses
	 * the value of the single Based on column by count. None gives an empty string, one gives the
	 * first value of addPopup's result, and two or more give a ListPopupGenerator over all of
	 * them. For example, two based-on targets plus a realizing device make three members and so a
	 * list popup.
	 */
	protected void addMembers(StorageExtent volume, DetailTableData tData)throws AttributeNotSetException {
		tData.addColumn("Based on");
		ArrayList<ModelObject> members = new ArrayList<ModelObject>();
		if(volume.hasBasedOn()){
			BasedOnExtent[] basedOn=volume.getBasedOn();
			if(basedOn!=null){
				for(int i=0; i<basedOn.length;i++){
				// Links without a target are skipped, so the member count can be lower than the
				// array length.
				if(basedOn[i].hasTarget()){
					StorageExtent extent=(StorageExtent)basedOn[i].getTarget();
					members.add(extent);
				}
				
			}
			}
		}
		if(volume.hasRealizedBy()){
			RealizesExtent extent=volume.getRealizedBy();
			
			if(extent.hasSource()){
				MediaAccessDevice device=(MediaAccessDevice)extent.getSource();
				members.add(device);
			}
		}
			if(members.size()>1){
				ListPopupGenerator lg = new ListPopupGenerator(members,version);
				tData.addValue(lg);
			}else if(members.size()==0 ){
			 tData.addValue("");
			
		 }else if(members.size()==1 ){
				ModelObject uiModelObject=members.get(0);
				DetailTableData data2= addPopup(uiModelObject ,"Based on");
				tData.addValue(data2.getValue(0));
				
			
			}			
		
	


	}

	protected void addNumOfBlocks(StorageExtent volume, DetailTableData tData)
			throws AttributeNotSetException {
		if(volume.hasNumOfBlocks()){
			add(tData,"Num of blocks",new Long(volume.getNumOfBlocks()));
		}else{
			add(tData,"Num of blocks","");
		}
	}

	protected void addBlockSize(StorageExtent volume, DetailTableData tData)
			throws AttributeNotSetException {
		if(volume.hasBlockSize()){
			add(tData,"Block Size",new Long(volume.getBlockSize()));
		}else{ 
			add(tData,"Block Size","");
		}
		

	}

	/**
	 * Only a StorageVolume carries a type. Any other extent still gets the Type column, with an
	 * empty value, so rows stay aligned.
	 */
	protected void addType(StorageExtent extent, DetailTableData tData)
			throws AttributeNotSetException {
		StorageVolume volume =null;
		if(extent instanceof StorageVolume) {
			volume=(StorageVolume)extent;
		if(volume.hasType()){
			add(tData,"Type",volume.getType());
			}else{
			add(tData,"Type","");
		}
		}
		 else {
			 add(tData,"Type","");
		}
		
		
	}

	protected void addName(StorageExtent volume, DetailTableData tData)
			throws AttributeNotSetException {

		if(volume.hasDisplayName()){
			add(tData,"Name",volume.getDisplayName());
		}else{
			add(tData,"Name","");
		}
	}

	protected Class getClassName(){
		Class className=StorageExtent.class;
		return className;
	}

	/**
	 * The column name must come just before its value. Code that adds them separately, as the Disk
	 * Drive and Based on columns do, must keep the same pairing.
	 */
	protected void add(DetailTableData tData, String column, Object value) {
		tData.addColumn(column);
		tData.addValue(value);
		
	}

}
