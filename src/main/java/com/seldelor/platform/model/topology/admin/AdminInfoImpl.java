/*
 * Holds an object's administrative and model attributes, each as a private value field paired with
 * a boolean defined flag. Every setter stores the value, raises the flag and copies the value into
 * allAttributes_ under the attribute's name, so the map and the fields stay in step as long as
 * changes go through the setters. The get methods other than getAllAttributes throw
 * AttributeNotSetException while the flag is false, and the has methods return the flag. toString
 * walks the flags in a fixed order and prints only the defined attributes. The map is either a
 * fresh HashMap or the caller's map from the constructor.
 */
package com.seldelor.platform.model.topology.admin;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @see AdminInfo
 */
public class AdminInfoImpl  implements AdminInfo, Serializable
{
    // Serial version UID
	private static final long serialVersionUID = 12334984375L;
	
   // Guid
   private Guid objGuid_;

   /**
    * Defined flags start false by Java default, so a fresh object reports every attribute as
    * unset; the flag, not a null check, decides, since a setter can store null on purpose.
    */
   private boolean objGuidDefined_;

   // Name
   private String name_;

   private boolean nameDefined_;

    // Admin Contact
	private String adminContact_;

	private boolean adminContactDefined_;

    // Tracking Number
	private String trackingNumber_;

	private boolean trackingNumberDefined_;

    // Site
	private String site_;

	private boolean siteDefined_;
    
	// appGroupName
	private String appGroupName_;
	
	private boolean appGroupNameDefined_;

    // escalationContact
	private String escalationContact_;

	private boolean escalationContactDefined_;
    

    // Note
	private String note_;

	private boolean noteDefined_;

   // Guid
   private Guid guid_;

   private boolean guidDefined_;
   
   // Display Name
   private String displayName_;

   private boolean displayNameDefined_;
   
   // ContextIp
   private String contextIp_;

   private boolean contextIpDefined_;
   
   // Object Type
   private String objectType_;

   private boolean objectTypeDefined_;
   
   // CDMSource
   private String CDMSource_;

   private boolean CDMSourceDefined_;
   
   // SourceToken
   private String sourceToken_;

   private boolean sourceTokenDefined_;
   
    // Label
    private String label_;

    private boolean labelDefined_;
    
    // Description
    private String description_;

    private boolean descriptionDefined_;

    // AdminState
    private int adminState_;

    /**
     * adminState_ is an int and defaults to 0, so without this flag an unset state could not be
     * told apart from a state set to 0.
     */
    private boolean adminStateDefined_;
    
    //AllAttributes
    private Map allAttributes_;
    
    /**
     * toString prints the whole attribute map only when this flag is true.
     */
    private boolean allAttributesDefined_;
    
    
    private String createdBy_; 
    
    private boolean createdByDefined_;
    
    private long lastModifiedTime_;
    
    private boolean lastModifiedTimeDefined_;
    
    private String lastModifiedBy_;
    
    private boolean lastModifiedByDefined_;
    
    private String managedSystemName_;
    
    private boolean managedSystemNameDefined_;
    
	/**
	 * 13 is an initial capacity, which HashMap rounds up to 16 buckets; with the default 0.75 load
	 * factor the table is resized once more than 12 distinct keys are stored, and the setters in
	 * this class use 17 distinct keys.
	 */
	public AdminInfoImpl(){
		allAttributes_ = new HashMap(13);
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later setters write into it and the caller
	 * sees those entries; entries already in the map raise no defined flag, so the has methods
	 * still return false for them. A null map makes every later setter fail with
	 * NullPointerException.
	 */
	public AdminInfoImpl(Map attributes)
	{
		// Because the class is Serializable, writing an instance also writes this map, so the map
		// and every value put into it must be serializable or serialization fails with
		// NotSerializableException.
		allAttributes_ = attributes;
	}

    /**
     * @see AdminInfo#getObjGuid()
     */
    public Guid getObjGuid() throws AttributeNotSetException {
        // The flag, not the value, decides: an attribute set to null passes this check and null is
        // returned.
        if (!objGuidDefined_)
            throw new AttributeNotSetException("Attribute not set: objGuid");
        return objGuid_;
    }

    /**
     * @see AdminInfo#hasObjGuid()
     */
    public boolean hasObjGuid() {
        return objGuidDefined_;
    }

    /**
     * @see AdminInfo#setObjGuid(Guid)
     */
    public void setObjGuid(Guid objGuid) {
        objGuid_ = objGuid;
        objGuidDefined_ = true;
        // Guid is an object type, so this call resolves to the Object overload of
        // addToAttributeMap and the Guid itself is stored under the key objGuid.
        addToAttributeMap("objGuid", objGuid);
    }
    
    /**
     * @see AdminInfo#getName()
     */
    public String getName() throws AttributeNotSetException {
        if (!nameDefined_)
            throw new AttributeNotSetException("Attribute not set: name");
        return name_;
    }

    /**
     * @see AdminInfo#hasName()
     */
    public boolean hasName() {
        return nameDefined_;
    }

    /**
     * @see AdminInfo#setName(String)
     */
    public void setName(String name) {
        name_ = name;
        nameDefined_ = true;
        // Calling a setter again overwrites both the field and the map entry under the same key;
        // with the default HashMap the number of entries does not grow.
        addToAttributeMap("name", name);
    }
    
    /**
     * @see AdminInfo#getAdminContact()
     */
    public String getAdminContact() throws AttributeNotSetException {
        if (!adminContactDefined_)
            throw new AttributeNotSetException("Attribute not set: adminContact");
        return adminContact_;
    }

    /**
     * @see AdminInfo#hasAdminContact()
     */
    public boolean hasAdminContact() {
        return adminContactDefined_;
    }

    /**
     * @see AdminInfo#setAdminContact(String)
     */
    public void setAdminContact(String adminContact) {
        adminContact_ = adminContact;
        adminContactDefined_ = true;
        addToAttributeMap("adminContact", adminContact);
    }
    
    /**
     * @see AdminInfo#getTrackingNumber()
     */
    public String getTrackingNumber() throws AttributeNotSetException {
        if (!trackingNumberDefined_)
            throw new AttributeNotSetException("Attribute not set: trackingNumber");
        return trackingNumber_;
    }

    /**
     * @see AdminInfo#hasTrackingNumber()
     */
    public boolean hasTrackingNumber() {
        return trackingNumberDefined_;
    }

    /**
     * @see AdminInfo#setTrackingNumber(String)
     */
    public void setTrackingNumber(String trackingNumber) {
        trackingNumber_ = trackingNumber;
        trackingNumberDefined_ = true;
        addToAttributeMap("trackingNumber", trackingNumber);
    }
    
    /**
     * @see AdminInfo#getSite()
     */
    public String getSite() throws AttributeNotSetException {
        if (!siteDefined_)
            throw new AttributeNotSetException("Attribute not set: site");
        return site_;
    }

    /**
     * @see AdminInfo#hasSite()
     */
    public boolean hasSite() {
        return siteDefined_;
    }

    /**
     * @see AdminInfo#setSite(String)
     */
    public void setSite(String site) {
        site_ = site;
        siteDefined_ = true;
        addToAttributeMap("site", site);
    }
    
    /**
     * @see AdminInfo#getAppGroupName()
     */
    public String getAppGroupName() throws AttributeNotSetException {
        if (!appGroupNameDefined_)
            throw new AttributeNotSetException("Attribute not set: appGroupName");
        return appGroupName_;
    }

    /**
     * @see AdminInfo#hasAppGroupName()
     */
    public boolean hasAppGroupName() {
        return appGroupNameDefined_;
    }

    /**
     * @see AdminInfo#setAppGroupName(String)
     */
    public void setAppGroupName(String appGroupName) {
        appGroupName_ = appGroupName;
        appGroupNameDefined_ = true;
        addToAttributeMap("appGroupName", appGroupName);
    }
    /**
     * @see AdminInfo#getEscalationContact()
     */
    public String getEscalationContact() throws AttributeNotSetException {
        if (!escalationContactDefined_)
            throw new AttributeNotSetException("Attribute not set: escalationContact");
        return escalationContact_;
    }

    /**
     * @see AdminInfo#hasEscalationContact()
     */
    public boolean hasEscalationContact() {
        return escalationContactDefined_;
    }

    /**
     * @see AdminInfo#setEscalationContact(String)
     */
    public void setEscalationContact(String escalationContact) {
        escalationContact_ = escalationContact;
        escalationContactDefined_ = true;
        addToAttributeMap("escalationContact", escalationContact);
    }
    
    
    /**
     * @see AdminInfo#getNote()
     */
    public String getNote() throws AttributeNotSetException {
        if (!noteDefined_)
            throw new AttributeNotSetException("Attribute not set: note");
        return note_;
    }

    /**
     * @see AdminInfo#hasNote()
     */
    public boolean hasNote() {
        return noteDefined_;
    }

    /**
     * @see AdminInfo#setNote(String)
     */
    public void setNote(String note) {
        note_ = note;
        noteDefined_ = true;
        addToAttributeMap("note", note);
    }
    

    /**
     * @see com.seldelor.platform.model.ModelObject#getGuid()
     */
    public Guid getGuid() throws AttributeNotSetException {
        if (!guidDefined_)
            throw new AttributeNotSetException("Attribute not set: guid");
        return guid_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasGuid()
     */
    public boolean hasGuid() {
        return guidDefined_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#setGuid(com.seldelor.platform.model.Guid)
     */
    public void setGuid(Guid guid) {
        // guid_ is kept apart from objGuid_: the two have separate fields, flags and map keys,
        // guid and objGuid, so setting one leaves the other unset.
        guid_ = guid;
        guidDefined_ = true;
        addToAttributeMap("guid", guid);
    }
    
    /**
     * @see com.seldelor.platform.model.ModelObject#getDisplayName()
     */
    public String getDisplayName() throws AttributeNotSetException {
        if (!displayNameDefined_)
            throw new AttributeNotSetException("Attribute not set: displayName");
        return displayName_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasDisplayName()
     */
    public boolean hasDisplayName() {
        return displayNameDefined_;
    }
    
    /**
     * @see com.seldelor.platform.model.ModelObject#getContextIp()
     */
    public String getContextIp() throws AttributeNotSetException {
        if (!contextIpDefined_)
            throw new AttributeNotSetException("Attribute not set: contextIp");
        return contextIp_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasContextIp()
     */
    public boolean hasContextIp() {
        return contextIpDefined_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#setContextIp(String)
     */
    public void setContextIp(String ctx) {
        // The value is stored as given with no format check, so any string, null included, counts
        // as defined.
        contextIp_ = ctx;
        contextIpDefined_ = true;
        addToAttributeMap("contextIp", ctx);
    }
    
    /**
     * @see com.seldelor.platform.model.ModelObject#getObjectType()
     */
    public String getObjectType() throws AttributeNotSetException {
        if (!objectTypeDefined_)
            throw new AttributeNotSetException("Attribute not set: objectType");
        return objectType_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasObjectType()
     */
    public boolean hasObjectType() {
        return objectTypeDefined_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#setObjectType(String)
     */
    public void setObjectType(String type) {
        objectType_ = type;
        objectTypeDefined_ = true;
        addToAttributeMap("objectType", type);
    }
    
    /**
     * @see com.seldelor.platform.model.ModelObject#getCDMSource()
     */
    public String getCDMSource() throws AttributeNotSetException {
        if (!CDMSourceDefined_)
            throw new AttributeNotSetException("Attribute not set: CDMSource");
        return CDMSource_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasCDMSource()
     */
    public boolean hasCDMSource() {
        return CDMSourceDefined_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#setCDMSource(String)
     */
    public void setCDMSource(String source) {
        CDMSource_ = source;
        CDMSourceDefined_ = true;
        // The map key keeps the capital C of CDMSource, so lookups through getAllAttributes must
        // use that exact case.
        addToAttributeMap("CDMSource", source);
    }
    
    /**
     * @see com.seldelor.platform.model.ModelObject#getSourceToken()
     */
    public String getSourceToken() throws AttributeNotSetException {
        if (!sourceTokenDefined_)
            throw new AttributeNotSetException("Attribute not set: sourceToken");
        return sourceToken_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#hasSourceToken()
     */
    public boolean hasSourceToken() {
        return sourceTokenDefined_;
    }

    /**
     * @see com.seldelor.platform.model.ModelObject#setSourceToken(String)
     */
    public void setSourceToken(String sourceToken) {
        sourceToken_ = sourceToken;
        sourceTokenDefined_ = true;
        addToAttributeMap("sourceToken", sourceToken);
    }
    
    public String getLabel() throws AttributeNotSetException {
        if (!labelDefined_)
            throw new AttributeNotSetException("Attribute not set: label");
        return label_;
    }

    public boolean hasLabel() {
        return labelDefined_;
    }

    public void setLabel(String label) {
        label_ = label;
        labelDefined_ = true;
        addToAttributeMap("label", label);
    }
    
    public String getDescription() throws AttributeNotSetException {
        if (!descriptionDefined_)
            throw new AttributeNotSetException("Attribute not set: description");
        return description_;
    }

    public boolean hasDescription() {
        return descriptionDefined_;
    }

    public void setDescription(String description) {
        description_ = description;
        descriptionDefined_ = true;
        addToAttributeMap("description", description);
    }
    
    public int getAdminState() throws AttributeNotSetException {
        if (!adminStateDefined_)
            throw new AttributeNotSetException("Attribute not set: adminState");
        return adminState_;
    }

    public boolean hasAdminState() {
        return adminStateDefined_;
    }

    public void setAdminState(int state) {
        adminState_ = state;
        adminStateDefined_ = true;
        // The int goes through the int overload of addToAttributeMap and is boxed as an Integer,
        // so code reading the map must cast the value to Integer, not Long.
        addToAttributeMap("adminState", state);
    }
    
    
    /**
     * Returns the live map, not a copy: a caller's put or remove changes what later callers see
     * but never updates the fields or defined flags, so the getters and this map can then
     * disagree.
     */
    public Map getAllAttributes() {
        return allAttributes_;
    }
    
    public String getCreatedBy() throws AttributeNotSetException {
        if (!createdByDefined_)
            throw new AttributeNotSetException("Attribute not set: createdBy");
        return createdBy_;
    }
    
    public boolean hasCreatedBy() {
        return createdByDefined_;
    }
    

    
    public long getLastModifiedTime() throws AttributeNotSetException {
        // lastModifiedTime_ is a long that defaults to 0, so this check is what separates an unset
        // time from a stored 0.
        if (!lastModifiedTimeDefined_)
            throw new AttributeNotSetException("Attribute not set: lastModifiedTime");
        return lastModifiedTime_;
    }
    
    public boolean hasLastModifiedTime() {
        return lastModifiedTimeDefined_;
    }

    public String getLastModifiedBy() throws AttributeNotSetException {
        if (!lastModifiedByDefined_)
            throw new AttributeNotSetException("Attribute not set: lastModifiedBy");
        return lastModifiedBy_;
    }

    public boolean hasLastModifiedBy() {
        return lastModifiedByDefined_;
    }
    
    public String getManagedSystemName() throws AttributeNotSetException {
        if (!managedSystemNameDefined_)
            throw new AttributeNotSetException("Attribute not set: managedSystemName");
        return managedSystemName_;
    }
    
    public boolean hasManagedSystemName() {
        return managedSystemNameDefined_;
    }
    
    public void setManagedSystemName(String name) {
        managedSystemName_ = name;
        managedSystemNameDefined_ = true;
        // The map key matches the label that toString prints, as it does for every setter here, so
        // a map dump and toString output use the same attribute names.
        addToAttributeMap("managedSystemName", name);
    }
    
    // java.lang.Object
    /**
     * Returns a string representation of the defined attributes
     */
    public String toString() {
        // With only name set to core and adminState set to 2, the result is
        // {name=core;adminState=2;}; with nothing set it is {}. Each part is appended only under
        // its defined flag, in this fixed order rather than the order in which the setters were
        // called.
        StringBuffer res = new StringBuffer();
        
        res.append("{");
        
        if (objGuidDefined_){
            res.append("objGuid=");
            // append(Object) writes the Guid through its own toString and writes the text null for
            // a null value, so an attribute set to null prints as objGuid=null;.
            res.append(objGuid_);
            res.append(";");
        }
        
        if (nameDefined_){
            res.append("name=");
            res.append(name_);
            res.append(";");
        }
        
        if (adminContactDefined_){
            res.append("adminContact=");
            res.append(adminContact_);
            res.append(";");
        }
        
        if (trackingNumberDefined_){
            res.append("trackingNumber=");
            res.append(trackingNumber_);
            res.append(";");
        }
        
        if (siteDefined_){
            res.append("site=");
            res.append(site_);
            res.append(";");
        }
        
        if (appGroupNameDefined_){
            res.append("appGroupName=");
            res.append(appGroupName_);
            res.append(";");
        }
        
        if (escalationContactDefined_){
            res.append("escalationContact=");
            res.append(escalationContact_);
            res.append(";");
        }
        
        if (noteDefined_){
            res.append("note=");
            res.append(note_);
            res.append(";");
        }
        
        if (guidDefined_){
            res.append("guid=");
            res.append(guid_);
            res.append(";");
        }
        if (displayNameDefined_){
            res.append("displayName=");
            res.append(displayName_);
            res.append(";");
        }
        if (contextIpDefined_){
            res.append("contextIp=");
            res.append(contextIp_);
            res.append(";");
        }
        if (objectTypeDefined_){
            res.append("objectType=");
            res.append(objectType_);
            res.append(";");
        }
        
        if (CDMSourceDefined_){
            res.append("CDMSource=");
            res.append(CDMSource_);
            res.append(";");
        }
        
        if (sourceTokenDefined_){
            res.append("sourceToken=");
            res.append(sourceToken_);
            res.append(";");
        }
        
        if (labelDefined_){
            res.append("label=");
            res.append(label_);
            res.append(";");
        }
        if (descriptionDefined_){
            res.append("description=");
            res.append(description_);
            res.append(";");
        }
        
        if (adminStateDefined_){
            res.append("adminState=");
            res.append(adminState_);
            res.append(";");
        }
        
        if (allAttributesDefined_){
            res.append("allAttributes=");
            // When this flag is true, the map prints through its own toString, so each attribute
            // already printed above appears a second time inside this entry.
            res.append(allAttributes_);
            res.append(";");
        }
        
        if(createdByDefined_){
            res.append("createdBy=");
            res.append(createdBy_);
            res.append(";");
        }
        
        if(lastModifiedTimeDefined_){
            res.append("lastModifiedTime=");
            // The long prints as plain digits, so a stored 1500 gives lastModifiedTime=1500;.
            res.append(lastModifiedTime_);
            res.append(";");
        }
        
        if(lastModifiedByDefined_){
            res.append("lastModifiedBy=");
            res.append(lastModifiedBy_);
            res.append(";");
        }
        
        if(managedSystemNameDefined_){
            res.append("managedSystemName=");
            res.append(managedSystemName_);
            res.append(";");
        }
        
        res.append("}");
        return res.toString();
    }
    
	//Helper methods to fill up allAttributes_
	void addToAttributeMap(String attrName, int value)  	{
		// Boxes the primitive so it can be stored as a map value. setAdminState reaches this
		// overload because an exact int match wins over the wider long, float and double ones.
		// These helpers have package access, so other classes in this package can add keys that no
		// field or flag mirrors.
		allAttributes_.put(attrName,new Integer(value));
	}

	//Helper methods to fill up allAttributes_
	void addToAttributeMap(String attrName, long value)  	{
	    // A long such as 1500 stored here reads back from the map as a Long, so readers must not
	    // cast it to Integer.
	    allAttributes_.put(attrName,new Long(value));
	}

	//Helper methods to fill up allAttributes_
	void addToAttributeMap(String attrName, boolean value)  {
	    // Each call creates a new Boolean instead of reusing Boolean.TRUE or Boolean.FALSE, so map
	    // values must be compared with equals, not ==.
	    allAttributes_.put(attrName,new Boolean(value));
	}

	//Helper methods to fill up allAttributes_
	void addToAttributeMap(String attrName, double value)  	{
	    // Double and float stay distinct types in the map: a value put through the float overload
	    // reads back as Float, and Float.equals never matches a Double holding the same number.
	    allAttributes_.put(attrName,new Double(value));
	}

	//Helper methods to fill up allAttributes_
	void addToAttributeMap(String attrName, float value)  	{
	    allAttributes_.put(attrName,new Float(value));
	}

	void addToAttributeMap(String attrName, Object value)  	{
	    // Stores the reference as given, null included; the default HashMap accepts a null value,
	    // and get then cannot tell a key mapped to null from an absent key unless containsKey is
	    // used.
	    allAttributes_.put(attrName,value);
	}

}
