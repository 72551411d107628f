/*
 * Declares the attributes an incident record proxy exposes. It extends ExternalReference,
 * ManagedElement and ConfigurationItem, so one object carries the external link, the
 * managed-element identity and the shared configuration-item attributes as well as the incident
 * fields below. Each field follows the same get/set/has pattern, and every getter declares
 * AttributeNotSetException.
 */
package com.seldelor.platform.model.topology.process.itil;

/**
* A Proxy to an Incident Record maintained by an ITIL process
  provided by an Ad Collation Reference Model System.
*/
public interface IncidentRecordProxy extends com.seldelor.platform.model.topology.process.ExternalReference, com.seldelor.platform.model.topology.core.ManagedElement, ConfigurationItem 
{
    /**
     * The incident's own ID and the third-party ID are separate strings with separate has checks,
     * so setting one implies nothing about the other.
     */
    public String getIncidentID() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setIncidentID( String value );
    
    public boolean hasIncidentID();
    
    public String getThirdPartyIncidentID() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setThirdPartyIncidentID( String value );
    
    public boolean hasThirdPartyIncidentID();
    
    /**
     * Links this incident to another IncidentRecordProxy. Because the type refers to itself,
     * calling getDuplicateOf repeatedly can follow a chain of records, and nothing in these
     * signatures restricts which record may be named.
     */
    public IncidentRecordProxy getDuplicateOf() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setDuplicateOf( IncidentRecordProxy value );
    
    public boolean hasDuplicateOf();
    
    /**
     * State, priority, impact, source type, urgency and originator type are all shorts whose codes
     * are not defined in this interface. A stored 0 and an unset field are told apart only through
     * their has methods.
     */
    public short getIncidentRecordState() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setIncidentRecordState( short value );
    
    public boolean hasIncidentRecordState();
    
    public short getIncidentPriority() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setIncidentPriority( short value );
    
    public boolean hasIncidentPriority();
    
    public short getIncidentImpact() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setIncidentImpact( short value );
    
    public boolean hasIncidentImpact();
    
    public short getSourceType() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setSourceType( short value );
    
    public boolean hasSourceType();
    
    public short getUrgency() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setUrgency( short value );
    
    public boolean hasUrgency();
    
    public short getOriginatorType() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOriginatorType( short value );
    
    public boolean hasOriginatorType();
    
    public String getOriginatorDetails() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOriginatorDetails( String value );
    
    public boolean hasOriginatorDetails();
    
    /**
     * Recorder, owner name and owner contact info are free-form strings, and the interface imposes
     * no format on them.
     */
    public String getRecorder() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setRecorder( String value );
    
    public boolean hasRecorder();
    
    public String getOwnerName() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOwnerName( String value );
    
    public boolean hasOwnerName();
    
    public String getOwnerContactInfo() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOwnerContactInfo( String value );
    
    public boolean hasOwnerContactInfo();
    
    /**
     * Origination, resolution and closure dates are longs. These signatures place no ordering
     * between the three, so any needed consistency has to be kept by whoever sets them.
     */
    public long getOriginationDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setOriginationDate( long value );
    
    public boolean hasOriginationDate();
    
    public long getResolutionDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setResolutionDate( long value );
    
    public boolean hasResolutionDate();
    
    public long getClosureDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setClosureDate( long value );
    
    public boolean hasClosureDate();
}
