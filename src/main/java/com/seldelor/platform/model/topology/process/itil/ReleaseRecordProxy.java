/*
 * Declares the attributes a release record proxy exposes on top of ExternalReference,
 * ManagedElement and ConfigurationItem. These are two Guids, a title and a start/end date pair,
 * each with get, set and has methods, and each getter declares AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.process.itil;

import com.seldelor.platform.model.Guid;

/**
* A Proxy to A Release record maintained by an ITIL process
  provided by an Ad Collation Reference Model System.
*/
public interface ReleaseRecordProxy extends com.seldelor.platform.model.topology.process.ExternalReference, com.seldelor.platform.model.topology.core.ManagedElement, ConfigurationItem 
{
    public Guid getITSMReleaseMSSGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setITSMReleaseMSSGuid( Guid value );
    
    public boolean hasITSMReleaseMSSGuid();
    
    public Guid getITSMReleaseGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setITSMReleaseGuid( Guid value );
    
    public boolean hasITSMReleaseGuid();
    
    public String getReleaseRecordTitle() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setReleaseRecordTitle( String value );
    
    public boolean hasReleaseRecordTitle();
    
    /**
     * Start and end dates are longs. These signatures neither require the end to follow the start
     * nor require the end to be set only after the start.
     */
    public long getStartDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setStartDate( long value );
    
    public boolean hasStartDate();
    
    public long getEndDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setEndDate( long value );
    
    public boolean hasEndDate();
}
