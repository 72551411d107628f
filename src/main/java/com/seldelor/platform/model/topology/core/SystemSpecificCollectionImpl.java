/*
 * Holds the attributes of a system specific collection, each in a private field paired with a
 * boolean flag that records whether it was ever set. Setters write the field, raise its flag and
 * copy the value into a shared attribute map under the attribute's name, boxing primitives through
 * the addToAttributeMap overloads. Getters throw AttributeNotSetException while the flag is false,
 * has methods report the flag, and toString prints only flagged attributes. The map and the fields
 * are kept in step only through the setters, so anything written into the map directly is not seen
 * by the getters.
 */
package com.seldelor.platform.model.topology.core;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.zOS.Sysplex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A generic system specific collection implementation.
 */
public class SystemSpecificCollectionImpl implements
    SystemSpecificCollection, Serializable {
    
    /** Serial version ID */
    private static final long serialVersionUID = 12334984375L;

    /**
     * The owning Sysplex; it is set through setSystem and stored in the map under the key system,
     * but it is not part of the toString output.
     */
    private Sysplex system_; 
    /**
     * Each Defined_ flag starts false and only its setter turns it true; no method resets one, so
     * once set an attribute stays set even when the value given was null.
     */
    private boolean systemDefined_;
    
    private String systemSpecificName_;
    private boolean systemSpecificNameDefined_;
    
    private Guid guid_;
    private boolean guidDefined_;
    
    private String displayName_;
    private boolean displayNameDefined_;
    
    private String contextIp_;
    private boolean contextIpDefined_;
        
    private String objectType_;
    private boolean objectTypeDefined_;
    
    /**
     * The capitalised name carries through to the map key, so lookups in getAllAttributes must use
     * CDMSource exactly.
     */
    private String CDMSource_;
    private boolean CDMSourceDefined_;
    
    private String sourceToken_;
    private boolean sourceTokenDefined_;
    
    private String label_;
    private boolean labelDefined_;
    
    private String description_;
    private boolean descriptionDefined_;
    
    /**
     * adminState_ defaults to 0, so the flag, not the value, tells an unset state from a state of
     * 0.
     */
    private int adminState_;
    private boolean adminStateDefined_;
    
    /**
     * Name-keyed copy of every value passed through a setter; the map is either created here or
     * supplied by the caller, whose map then receives these writes directly.
     */
    private Map allAttributes_;
    private boolean allAttributesDefined_;
    
    private String createdBy_;
    private boolean createdByDefined_;

    private long lastModifiedTime_;
    private boolean lastModifiedTimeDefined_;
    
    private String lastModifiedBy_;
    private boolean lastModifiedByDefined_;
    
    private String name_;
    private boolean nameDefined_;
    
    /**
     * Holds the caller's array reference as given, so later changes to that array's elements show
     * through getMembers and through the map entry.
     */
    private ModelObject members_ [];
    private boolean membersDefined_;
    
    private String managedSystemName_;
    private boolean managedSystemNameDefined_;
    
    // Constructor
    public SystemSpecificCollectionImpl() {
        // HashMap rounds an initial capacity of 13 up to 16 buckets with a resize threshold of 12,
        // while the setters can write 13 distinct keys, so setting all of them causes one resize.
        allAttributes_ = new HashMap(13);
    }
    
    /**
     * Uses the given map itself as the attribute map, keeping a link to
     * the object provided.
     * 
     * @param allAttributes
     */
    public SystemSpecificCollectionImpl(Map allAttributes) {
        // No field or flag is filled from the map, so every has method returns false here even if
        // the map already holds matching keys; a null map makes each setter fail with
        // NullPointerException when it calls put.
        allAttributes_ = allAttributes;
    }
    
    /**
     * Like every getter here, it checks the flag rather than the value, so a system explicitly set
     * to null is returned as null instead of raising the exception.
     */
    public Sysplex getSystem() throws AttributeNotSetException  {
        if (!systemDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: system");
        }
        return system_;
    }
    
    public boolean hasSystem() {
        return systemDefined_;
    }
    
    /**
     * Like every setter, it overwrites the field, raises the flag and replaces any earlier map
     * entry for the same key, so calling it twice keeps only the second value.
     */
    public void setSystem(Sysplex system) {
        this.system_ = system;
        systemDefined_ = true;
        // Sysplex resolves to the Object overload, so the map stores the reference itself rather
        // than a copy.
        addToAttributeMap("system", system);
    }
    
    public String getSystemSpecificName() throws AttributeNotSetException {
        if (!systemSpecificNameDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: systemSpecificName");
        }
        return systemSpecificName_;
    }
    
    public boolean hasSystemSpecificName() {
        return systemSpecificNameDefined_;
    }
    
    public void setSystemSpecificName(String systemSpecificName) {
        this.systemSpecificName_ = systemSpecificName;
        systemSpecificNameDefined_ = true;
        addToAttributeMap("systemSpecificName", systemSpecificName);
    }
    
    public Guid getGuid() throws AttributeNotSetException {
        if (!guidDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: guid");
        }
        return guid_;
    }
    
    public boolean hasGuid() {
        return guidDefined_;
    }
    
    public void setGuid(Guid guid) {
        this.guid_ = guid;
        guidDefined_ = true;
        addToAttributeMap("guid", guid);
    }
    
    public String getDisplayName() throws AttributeNotSetException {
        if (!displayNameDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: displayName");
        }
        return displayName_;
    }
    
    public boolean hasDisplayName() {
        return displayNameDefined_;
    }
    
    public String getContextIp() throws AttributeNotSetException {
        if (!contextIpDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: contextIp");
        }
        return contextIp_;
    }
    
    public boolean hasContextIp() {
        return contextIpDefined_;
    }
    
    public void setContextIp(String contextIp) {
        this.contextIp_ = contextIp;
        contextIpDefined_ = true;
        addToAttributeMap("contextIp", contextIp);
    }
    
    public String getObjectType() throws AttributeNotSetException {
        if (!objectTypeDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: objectType");
        }
        return objectType_;
    }
    
    public boolean hasObjectType() {
        return objectTypeDefined_;
    }
    
    public void setObjectType(String type) {
        objectType_ = type;
        objectTypeDefined_ = true;
        // The parameter is named type but the map key stays objectType, which is the key callers
        // of getAllAttributes must look up.
        addToAttributeMap("objectType", type);
    }
    
    public String getCDMSource() throws AttributeNotSetException {
        if (!CDMSourceDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: CDMSource");
        }
        return CDMSource_;
    }
    
    public boolean hasCDMSource() {
        return CDMSourceDefined_;
    }
    
    public void setCDMSource(String source) {
        this.CDMSource_ = source;
        CDMSourceDefined_ = true;
        addToAttributeMap("CDMSource", source);
    }
    
    public String getSourceToken() throws AttributeNotSetException {
        if (!sourceTokenDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: sourceToken");
        }
        return sourceToken_;
    }
    
    public boolean hasSourceToken() {
        return sourceTokenDefined_;
    }
    
    public void setSourceToken(String sourceToken) {
        this.sourceToken_ = sourceToken;
        sourceTokenDefined_ = true;
        addToAttributeMap("sourceToken", sourceToken);
    }
    
    public String getLabel() throws AttributeNotSetException {
        if (!labelDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: label");
        }
        return label_;
    }
    
    public boolean hasLabel() {
        return labelDefined_;
    }
    
    public void setLabel(String label) {
        this.label_ = label;
        labelDefined_ = true;
        addToAttributeMap("label", label);
    }
    
    public String getDescription() throws AttributeNotSetException {
        if (!descriptionDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: description");
        }
        return description_;
    }
    
    public boolean hasDescription() {
        return descriptionDefined_;
    }
    
    public void setDescription(String description) {
        this.description_ = description;
        descriptionDefined_ = true;
        addToAttributeMap("description", description);
    }
    
    public int getAdminState() throws AttributeNotSetException {
        if (!adminStateDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: adminState");
        }
        return adminState_;
    }
    
    public boolean hasAdminState() {
        return adminStateDefined_;
    }
    
    public void setAdminState(int state) {
        adminState_ = state;
        adminStateDefined_ = true;
        // An int argument selects the int overload, so the map holds an Integer; for example
        // setAdminState(2) stores key adminState with Integer 2.
        addToAttributeMap("adminState", state);
    }
    
    /**
     * Returns the live map, not a copy, so a caller's put or remove changes this object's map but
     * never the fields or flags read by the typed getters.
     */
    public Map getAllAttributes() {
        return allAttributes_;
    }
    
    public String getCreatedBy() throws AttributeNotSetException {
        if (!createdByDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: createdBy");
        }
        return createdBy_;
    }
    
    public boolean hasCreatedBy() {
        return createdByDefined_;
    }
    
    public long getLastModifiedTime() throws AttributeNotSetException {
        if (!lastModifiedTimeDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: lastModifiedTime");
        }
        return lastModifiedTime_;
    }
    
    public boolean hasLastModifiedTime() {
        return lastModifiedTimeDefined_;
    }
    
    public String getLastModifiedBy() throws AttributeNotSetException {
        if (!lastModifiedByDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: lastModifiedBy");
        }
        return lastModifiedBy_;
    }
    
    public boolean hasLastModifiedBy() {
        return lastModifiedByDefined_;
    }
    
    public String getName() throws AttributeNotSetException {
        if (!nameDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: name");
        }
        return name_;
    }
    
    public boolean hasName() {
        return nameDefined_;
    }
  
    public void setName(String name) {
        this.name_ = name;
        nameDefined_ = true;
        addToAttributeMap("name", name);
    }
    
    /**
     * Returns the stored array itself, so a caller writing into it also changes the members held
     * here and in the map.
     */
    public ModelObject [] getMembers() throws AttributeNotSetException {
        if (!membersDefined_) {
            throw new AttributeNotSetException(
                "Attribute not set: members");
        }
        return members_;
    }
    
    public boolean hasMembers() {
        return membersDefined_;
    }
    
    public void setMembers(ModelObject [] members) {
        this.members_ = members;
        membersDefined_ = true;
        addToAttributeMap("members", members);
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
        addToAttributeMap("managedSystemName",name);
    }
    
    /**
     * Builds {key=value;...} from only the flagged attributes, in the fixed order of the if blocks
     * below; with nothing set it returns {}, and with adminState 2 and name A set it returns
     * {adminState=2;name=A;}.
     */
    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append("{");
        
        if (systemSpecificNameDefined_){
        	res.append("systemSpecificName=");
    		res.append(systemSpecificName_); res.append(";");
        }

        // Object values go through StringBuffer.append(Object), which prints null for a value that
        // was explicitly set to null.
        if (guidDefined_){
        	res.append("guid=");
    		res.append(guid_); res.append(";");
        }
        
        if (displayNameDefined_){
        	res.append("displayName=");
    		res.append(displayName_); res.append(";");
        }
        
        if (contextIpDefined_){
        	res.append("contextIp=");
    		res.append(contextIp_); res.append(";");
        }
        
        if (objectTypeDefined_){
        	res.append("objectType=");
    		res.append(objectType_); res.append(";");
        }
        
        if (CDMSourceDefined_){
        	res.append("CDMSource=");
    		res.append(CDMSource_); res.append(";");
        }
        
        if (sourceTokenDefined_){
        	res.append("sourceToken=");
    		res.append(sourceToken_); res.append(";");
        }
        
        if (labelDefined_){
        	res.append("label=");
    		res.append(label_); res.append(";");
        }
        
        if (descriptionDefined_){
        	res.append("description=");
    		res.append(description_); res.append(";");
        }
        
        // The int append prints the number itself, for example adminState=2;.
        if (adminStateDefined_){
        	res.append("adminState=");
    		res.append(adminState_); res.append(";");
        }
        
        if (allAttributesDefined_){
        	res.append("allAttributes=");
    		res.append(allAttributes_); res.append(";");
        }
        
        if (createdByDefined_){
        	res.append("createdBy=");
    		res.append(createdBy_); res.append(";");
        }
        
        if (lastModifiedTimeDefined_){
        	res.append("lastModifiedTime=");
    		res.append(lastModifiedTime_); res.append(";");
        }
        
        if (lastModifiedByDefined_){
        	res.append("lastModifiedBy=");
    		res.append(lastModifiedBy_); res.append(";");
        }
        
        if (nameDefined_){
        	res.append("name=");
    		res.append(name_); res.append(";");
        }
        
        if (membersDefined_){
        	res.append("members=");
    		// append(Object) on an array prints the array's identity string rather than its
    		// elements, so members are not listed one by one.
    		res.append(members_); res.append(";");
        }
        
        if (managedSystemNameDefined_){
        	res.append("managedSystemName=");
    		res.append(managedSystemName_); res.append(";");
        }
        
        res.append("}");
        
        return res.toString();
    }

    // Helper methods
    
    void addToAttributeMap(String attrName, int value) {
        // Each primitive overload boxes the value into a new wrapper before the put, so the map
        // holds only objects; new Integer and the other wrapper constructors create a fresh
        // instance on every call.
        allAttributes_.put(attrName, new Integer(value));
    }
    
    void addToAttributeMap(String attrName, long value) {
        allAttributes_.put(attrName, new Long(value));
    }
    
    void addToAttributeMap(String attrName, boolean value) {
        allAttributes_.put(attrName, new Boolean(value));
    }
    
    void addToAttributeMap(String attrName, double value) {
        allAttributes_.put(attrName, new Double(value));
    }

    void addToAttributeMap(String attrName, float value) {
        allAttributes_.put(attrName, new Float(value));
    }
    
    /**
     * Reference values go in unchanged, including null, which the default HashMap accepts; these
     * helpers have package access, so other classes in the package can add map entries that no
     * field or flag mirrors.
     */
    void addToAttributeMap(String attrName, Object value) {
        allAttributes_.put(attrName, value);
    }
}
