/*
 * Declares a site's location details as get, set and has triples: name, street address, city,
 * state or province, postal code, floor, room, country and note. These sit on top of
 * LogicalElement and ConfigurationItem. Getters are declared to throw AttributeNotSetException, so
 * callers check the matching has method before reading a value.
 */
package com.seldelor.platform.model.topology.admin;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.process.itil.ConfigurationItem;

/**
 * Site information for the object is used for a Site
 */
public interface SiteInfo extends LogicalElement, ConfigurationItem
{
    // Name
    public String getName() throws AttributeNotSetException;

    public void setName(String name);

    public boolean hasName();

    // Street Address
    public String getStreetAddress() throws AttributeNotSetException;

    public void setStreetAddress(String streetAddress);

    public boolean hasStreetAddress();

    // City
    public String getCity() throws AttributeNotSetException;

    public void setCity(String city);

    public boolean hasCity();

    // State/Province
    public String getStateOrProvince() throws AttributeNotSetException;

    public void setStateOrProvince(String stateOrProvince);

    public boolean hasStateOrProvince();

    // Postal Code
    public String getPostalCode() throws AttributeNotSetException;

    public void setPostalCode(String postalCode);

    public boolean hasPostalCode();

    // Floor
    public String getFloor() throws AttributeNotSetException;

    /**
     * Floor and room are Strings, not numbers, so callers that sort or compare them must parse the
     * values themselves and handle text that is not numeric.
     */
    public void setFloor(String floor);

    public boolean hasFloor();

    // Room
    public String getRoom() throws AttributeNotSetException;

    public void setRoom(String room);

    public boolean hasRoom();
    
    //Note
    public String getNote() throws AttributeNotSetException;

    public void setNote(String note);

    public boolean hasNote();
    
 // country
    public String getCountry() throws AttributeNotSetException;

    public void setCountry(String country);

    public boolean hasCountry();

}
