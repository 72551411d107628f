/*
 * Declares the attributes an SLA exposes. It extends ExternalReference, ObjectiveGroup and
 * ConfigurationItem, so it pairs with objective grouping rather than with ManagedElement as the
 * proxies in this package do.
 */
package com.seldelor.platform.model.topology.process.itil;

/**
* A Service Level Agreement maintained by an ITIL process
  provided by an Ad Collation Reference Model System.
*/
public interface SLA extends com.seldelor.platform.model.topology.process.ExternalReference, com.seldelor.platform.model.topology.process.ObjectiveGroup, ConfigurationItem 
{
    /**
     * The type is a plain int, and no code list is given here; hasType separates an unset type
     * from a stored 0.
     */
    public int getType() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setType( int value );
    
    public boolean hasType();
    
    public String getSLACondition() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setSLACondition( String value );
    
    public boolean hasSLACondition();
    
    public String getLocation() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setLocation( String value );
    
    public boolean hasLocation();
    
    public String getThirdPartySLAID() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setThirdPartySLAID( String value );
    
    public boolean hasThirdPartySLAID();
    
    /**
     * These start and end date methods have the same signatures as those in the release proxy.
     * Under Java rules, a class implementing both interfaces would supply a single shared pair of
     * methods.
     */
    public long getStartDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setStartDate( long value );
    
    public boolean hasStartDate();
    
    public long getEndDate() throws com.seldelor.platform.model.AttributeNotSetException;
    
    public void setEndDate( long value );
    
    public boolean hasEndDate();
}
