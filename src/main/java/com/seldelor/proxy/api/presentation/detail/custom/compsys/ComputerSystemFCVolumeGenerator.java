/*
 * Lists FCVolume extents in the storage-volume table. getClassName makes the inherited getModel
 * query FCVolume, and addRow builds the SCSI row's columns, then Port WWN, Node WWN and FCP Lun,
 * and finally Based on.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.dev.FCVolume;
import com.seldelor.platform.model.topology.dev.StorageExtent;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;

import java.util.ArrayList;

public class ComputerSystemFCVolumeGenerator extends ComputerSystemScsiVolumeGenerator {
private static final long serialVersionUID = 1L;
private static final Logger logger = LogFactory.getLogger(ComputerSystemFCVolumeGenerator.class);
	


	
	/**
	 * Unlike the SCSI parent's addRow, this has no exact-interface check, because the inherited
	 * query already asks for FCVolume. Missing WWN or LUN attributes become empty strings, so
	 * column positions stay fixed.
	 */
	protected void addRow(StorageExtent volume,ArrayList<DetailTableData> data) throws AttributeNotSetException {
		
		DetailTableData tData = new DetailTableData();
		addName(volume,tData);
		addType(volume,tData);
		addNumOfBlocks(volume,tData);
		addBlockSize(volume,tData);
		FCVolume fVolume=(FCVolume)volume;
		addScsibus(fVolume,tData);
		addScsiTarget(fVolume,tData);
		addScsiLun(fVolume,tData);
		if(fVolume.hasPortWWN()){
			add(tData,"Port WWN",fVolume.getPortWWN());
		}else{
			add(tData,"Port WWN","");
		}
		if(fVolume.hasNodeWWN()){
			add(tData,"Node WWN",fVolume.getNodeWWN());
		}else{
			add(tData,"Node WWN","");
		}
		if(fVolume.hasFCPLun()){
			add(tData,"FCP Lun",new Integer(fVolume.getFCPLun()));
		}else{
			add(tData,"FCP Lun","");
		}
		addMembers(volume,tData);
		data.add(tData);
	}




	protected Class getClassName() {
		return FCVolume.class;
	}
}
