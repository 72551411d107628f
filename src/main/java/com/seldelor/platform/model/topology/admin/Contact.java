/*
 * Declares a contact's details (name, type, title, work and mobile phone, pager, fax, email, URL
 * and note) as get, set and has triples. Type is an int, while every other value is a String.
 * Getters are declared to throw AttributeNotSetException, so callers test the matching has method
 * before reading. ContactInfo combines this with ModelObject.
 */
package com.seldelor.platform.model.topology.admin;

import com.seldelor.platform.model.AttributeNotSetException;

public interface Contact
{
   // Name
	public String getName() throws AttributeNotSetException;

	public void setName(String name);

	public boolean hasName();

	// Type
	public int getType() throws AttributeNotSetException;

	/**
	 * As a primitive, the type has no null to mark it absent, so hasType is how callers tell an
	 * unset type from any int value.
	 */
	public void setType(int type);

	public boolean hasType();

	// Title
	public String getTitle() throws AttributeNotSetException;

	public void setTitle(String title);

	public boolean hasTitle();

	// Work Phone
	public String getWorkPhone() throws AttributeNotSetException;

	public void setWorkPhone(String workPhone);

	public boolean hasWorkPhone();

	// Mobile Phone
	public String getMobilePhone() throws AttributeNotSetException;

	public void setMobilePhone(String mobilePhone);

	public boolean hasMobilePhone();

	// Pager
	public String getPager() throws AttributeNotSetException;

	public void setPager(String pager);

	public boolean hasPager();

	// Fax
	public String getFax() throws AttributeNotSetException;

	public void setFax(String fax);

	public boolean hasFax();

	// Email
	public String getEmail() throws AttributeNotSetException;

	public void setEmail(String email);

	public boolean hasEmail();
	
	// URL
	public String getURL() throws AttributeNotSetException;

	public void setURL(String url);

	public boolean hasURL();
	
	//Note
	public String getNote() throws AttributeNotSetException;

	public void setNote(String note);

	public boolean hasNote();
}
