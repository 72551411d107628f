/*
 * Declares the attributes an RFC record proxy exposes, combining ExternalReference, ManagedElement
 * and ConfigurationItem with change-specific fields. Identity appears several ways: a pair of
 * Guids under the ITSM prefix, a pair under the Foreign prefix, a local RFC number and a
 * third-party one. Every field is a get/set/has triple whose getter declares
 * AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.process.itil;

import com.seldelor.platform.model.Guid;

/**
* A Proxy to A RfC record maintained by an ITIL process
  provided by an Ad Collation Reference Model System.
*/
public interface RFCProxy extends com.seldelor.platform.model.topology.process.ExternalReference, com.seldelor.platform.model.topology.core.ManagedElement, ConfigurationItem 
{
    /**
     * These are the two Guids on the ITSM side. Each one is set and checked on its own, so having
     * one does not imply the other.
     */
    public Guid getITSMChangeMSSGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setITSMChangeMSSGuid( Guid value );
    
    public boolean hasITSMChangeMSSGuid();
    
    public Guid getITSMRFCGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setITSMRFCGuid( Guid value );
    
    public boolean hasITSMRFCGuid();
    
    public String getRFCTitle() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRFCTitle( String value );
    
    public boolean hasRFCTitle();
    
    public String getRFCNumber() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRFCNumber( String value );
    
    public boolean hasRFCNumber();
    
    /**
     * Open and close dates are longs with no unit stated here. A close date reported absent by
     * hasCloseDate is distinct from one stored as 0.
     */
    public long getOpenDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOpenDate( long value );
    
    public boolean hasOpenDate();
    
    public long getCloseDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setCloseDate( long value );
    
    public boolean hasCloseDate();
    
    /**
     * A primitive boolean has no spare value to mark absence. For that reason hasITSMPrimaryMSS is
     * the only way to tell an unset flag from one set to false.
     */
    public boolean getITSMPrimaryMSS() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setITSMPrimaryMSS( boolean value );
    
    public boolean hasITSMPrimaryMSS();
    
    /**
     * These are the Guids for the foreign side, kept apart from the ITSM Guids above. Both pairs
     * can be present on the same record at once.
     */
    public Guid getForeignMSSGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setForeignMSSGuid( Guid value );
    
    public boolean hasForeignMSSGuid();
    
    public Guid getForeignRFCGuid() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setForeignRFCGuid( Guid value );
    
    public boolean hasForeignRFCGuid();
    
    public String getThirdPartyRFCNumber() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setThirdPartyRFCNumber( String value );
    
    public boolean hasThirdPartyRFCNumber();
    
    /**
     * Category, priority, state and implementation type are shorts whose codes are not defined in
     * this interface.
     */
    public short getRFCCategory() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRFCCategory( short value );
    
    public boolean hasRFCCategory();
    
    public short getRFCPriority() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRFCPriority( short value );
    
    public boolean hasRFCPriority();
    
    public short getRFCState() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRFCState( short value );
    
    public boolean hasRFCState();
    
    public short getChangeImplementationType() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setChangeImplementationType( short value );
    
    public boolean hasChangeImplementationType();
    
    /**
     * Scheduled and actual implementation timestamps are separate longs, so a caller can compare
     * them once both has checks return true.
     */
    public long getScheduledImplementationTimestamp() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setScheduledImplementationTimestamp( long value );
    
    public boolean hasScheduledImplementationTimestamp();
    
    public long getActualImplementationTimestamp() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setActualImplementationTimestamp( long value );
    
    public boolean hasActualImplementationTimestamp();
}
