/*
 * Declares the administrative attributes of a model object, such as its object Guid, name,
 * contacts, tracking number, site, application group and note, each as a get, set and has triple.
 * Getters are declared to throw AttributeNotSetException, so callers check the matching has method
 * before reading a value. AdminInfoImpl below backs each triple with a value field and a defined
 * flag.
 */
package com.seldelor.platform.model.topology.admin;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * Administrative information for the object 
 */
public interface AdminInfo extends LogicalElement
{
	// Guid
	public Guid getObjGuid() throws AttributeNotSetException;

	/**
	 * In AdminInfoImpl, setting marks the attribute as defined even when the value is null, so
	 * hasObjGuid then returns true and getObjGuid returns null instead of throwing.
	 */
	public void setObjGuid(Guid objGuid);

	public boolean hasObjGuid();

	// Name
	public String getName() throws AttributeNotSetException;

	public void setName(String name);

	public boolean hasName();

	// Admin Contact
	public String getAdminContact() throws AttributeNotSetException;

	public void setAdminContact(String adminContact);

	public boolean hasAdminContact();

	// Tracking Number
	public String getTrackingNumber() throws AttributeNotSetException;

	public void setTrackingNumber(String trackingNumber);

	public boolean hasTrackingNumber();

	// Site
	public String getSite() throws AttributeNotSetException;

	public void setSite(String site);

	public boolean hasSite();

	// Application Group Name
	public String getAppGroupName() throws AttributeNotSetException;

	public void setAppGroupName(String appGroupName);

	public boolean hasAppGroupName();
	
	//EscalationContact
	public String getEscalationContact() throws AttributeNotSetException;

	public void setEscalationContact(String escalationContact);

	public boolean hasEscalationContact();
	
	//Note
	public String getNote() throws AttributeNotSetException;

	public void setNote(String note);

	public boolean hasNote();
}
