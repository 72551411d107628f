/*
 * Narrows the inherited storage-volume table to SCSI volumes. getClassName makes getModel query
 * SCSIVolume, and addRow adds the shared name, type, block and member columns plus SCSI bus,
 * target and LUN. The three SCSI helpers are protected so the FC generator can reuse them on an
 * FCVolume, which is a SCSIVolume subtype.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.topology.dev.SCSIVolume;
import com.seldelor.platform.model.topology.dev.StorageExtent;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;

import java.util.ArrayList;

public class ComputerSystemScsiVolumeGenerator extends ComputerSystemStorageVolumeGenerator {
private static final long serialVersionUID = 1L;
private static final Logger logger = LogFactory.getLogger(ComputerSystemScsiVolumeGenerator.class);

	protected Class getClassName() {
		return SCSIVolume.class;
	}

	
	/**
	 * Only objects whose model interface is exactly SCSIVolume are listed here, so a subtype such
	 * as FCVolume is skipped and left to its own generator. If introspection throws, the error is
	 * logged and the row is built anyway.
	 */
	protected void addRow(StorageExtent volume,ArrayList<DetailTableData> data) throws AttributeNotSetException {
	
		
		DetailTableData tData = new DetailTableData();
		
		try {
			String className=InterfaceIntrospector.getModelObjectInterface(volume).getName();
			if(!SCSIVolume.class.getName().equals(className)){
				logger.info("This is not a SCSIVolume");
				return;
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		
		addName(volume,tData);
		addType(volume,tData);
		addNumOfBlocks(volume,tData);
		addBlockSize(volume,tData);
		SCSIVolume sVolume=(SCSIVolume)volume;
		addScsibus(sVolume,tData);
		addScsiTarget(sVolume,tData);
		addScsiLun(sVolume,tData);
		addMembers(volume,tData);
		data.add(tData);
	}


	/**
	 * Each SCSI helper adds its column even when the attribute is unset, using an empty string, so
	 * SCSI and FC rows share column positions.
	 */
	protected void addScsiLun(SCSIVolume sVolume, DetailTableData tData)
			throws AttributeNotSetException {
		if(sVolume.hasSCSILun()){
			add(tData,"SCSI Lun",new Integer(sVolume.getSCSILun()));
		}else{
			add(tData,"SCSI Lun","");
		}
	}


	protected void addScsiTarget(SCSIVolume sVolume, DetailTableData tData)
			throws AttributeNotSetException {
		if(sVolume.hasSCSITarget()){
			add(tData,"SCSI Target",new Integer(sVolume.getSCSITarget()));
		}else{
			add(tData,"SCSI Target","");
		}
	}


	protected void addScsibus(SCSIVolume sVolume, DetailTableData tData)
			throws AttributeNotSetException {
		if(sVolume.hasSCSIBus()){
			add(tData,"SCSI Bus",new Integer(sVolume.getSCSIBus()));
		}else{
			add(tData,"SCSI Bus","");
		}
	}

}
