/*
 * Declares the attribute contract that the incident, RFC and release proxies and the SLA type in
 * this package all extend. Each attribute is a get/set/has triple, and every getter declares
 * AttributeNotSetException, so a caller that cannot be sure a value was stored should call the
 * matching has method first.
 */
package com.seldelor.platform.model.topology.process.itil;

import com.seldelor.platform.model.topology.process.OrganizationalEntity;

/**
* A Configuration Item maintained by an ITIL process
  provided by an Ad Collation Reference Model System.
*/
public interface ConfigurationItem 
{
    /**
     * This is the only attribute here that holds an object reference, an OrganizationalEntity,
     * rather than a string or a number.
     */
    public OrganizationalEntity getPrimaryOwner() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setPrimaryOwner( OrganizationalEntity value );
    
    public boolean hasPrimaryOwner();
    
    public String getCICategory() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setCICategory( String value );
    
    public boolean hasCICategory();
    
    /**
     * Lifecycle and audit states are primitive ints, so a value cannot itself mark absence;
     * hasLifecycleState and hasLastAuditState are what tell an unset state apart from one stored
     * as 0.
     */
    public int getLifecycleState() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setLifecycleState( int value );
    
    public boolean hasLifecycleState();
    
    public int getLastAuditState() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setLastAuditState( int value );
    
    public boolean hasLastAuditState();
    
    /**
     * Audit and lifecycle-change times are longs, and the interface fixes no unit or epoch for
     * them, so every reader and writer must agree on one.
     */
    public long getLastAuditTime() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setLastAuditTime( long value );
    
    public boolean hasLastAuditTime();
    
    public long getLastLifecycleStateTime() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setLastLifecycleStateTime( long value );
    
    public boolean hasLastLifecycleStateTime();
    
    public String getAssetTag() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setAssetTag( String value );
    
    public boolean hasAssetTag();
    
    public String getAssetID() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setAssetID( String value );
    
    public boolean hasAssetID();
}
