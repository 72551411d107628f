/*
 * Stores each ModelObject attribute in a value field paired with a boolean flag that records
 * whether it was set. Each setter writes the field, raises the flag and mirrors the value into the
 * attribute map under the attribute's name, boxing primitives through the addToAttributeMap
 * overloads. Each getter throws AttributeNotSetException while its flag is false. toString lists
 * only flagged attributes. The mirroring runs one way: entries put into the map directly never set
 * a field or flag.
 */
package com.seldelor.platform.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base implementation class for the ModelObject.
 */
public class ModelObjectImpl implements ModelObject, Serializable {

    /**
     * Fixed so serialized instances stay readable across compatible changes to this class;
     * altering it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 12334984375L;

    private Guid guid_;
    /**
     * Each flag separates an unset attribute from one set to null or a default. For example,
     * setLabel(null) makes hasLabel true and getLabel return null instead of throwing.
     */
    private boolean guidDefined_;

    private String displayName_;
    private boolean displayNameDefined_;

    private String contextIp_;
    private boolean contextIpDefined_;

    private String objectType_;
    private boolean objectTypeDefined_;

    private String CDMSource_;
    private boolean CDMSourceDefined_;

    private String sourceToken_;
    private boolean sourceTokenDefined_;

    private String label_;
    private boolean labelDefined_;

    private String description_;
    private boolean descriptionDefined_;

    private int adminState_;
    /**
     * adminState_ starts at 0, so without this flag an unset state would read as 0; getAdminState
     * throws until setAdminState runs.
     */
    private boolean adminStateDefined_;

    private Map allAttributes_;
    private boolean allAttributesDefined_;

    private String createdBy_;
    private boolean createdByDefined_;

    private long lastModifiedTime_;
    private boolean lastModifiedTimeDefined_;

    private String lastModifiedBy_;
    private boolean lastModifiedByDefined_;

    /**
     * 13 is only an initial capacity; the map grows as setters add keys.
     */
    public ModelObjectImpl() {
        allAttributes_ = new HashMap(13);
    }

    /**
     * Keeps the caller's map by reference, so later setters write into it and getAllAttributes
     * returns that same map. Entries already in it, such as a label key, do not make hasLabel
     * true. A null map makes every setter throw NullPointerException.
     */
    public ModelObjectImpl(Map attributes) {

        allAttributes_ = attributes;

    }

    /**
     * Every getter follows this pattern: check the flag, throw with the attribute name in the
     * message, otherwise return the stored value, which may be null.
     */
    public Guid getGuid() throws AttributeNotSetException {

        if (!guidDefined_) {
            throw new AttributeNotSetException("Attribute not set: guid");
        }
        return guid_;
    }

    public boolean hasGuid() {
        return guidDefined_;
    }

    public void setGuid(Guid guid) {
        guid_ = guid;
        guidDefined_ = true;
        // Guid is not a primitive, so this call resolves to the Object overload and stores the
        // Guid itself.
        addToAttributeMap("guid", guid);
    }


    public String getDisplayName() throws AttributeNotSetException {

        if (!displayNameDefined_) {
            throw new AttributeNotSetException("Attribute not set: displayName");
        }
        return displayName_;
    }

    public boolean hasDisplayName() {
        return displayNameDefined_;
    }


    public String getContextIp() throws AttributeNotSetException {

        if (!contextIpDefined_) {
            throw new AttributeNotSetException("Attribute not set: contextIp");
        }
        return contextIp_;
    }

    public boolean hasContextIp() {
        return contextIpDefined_;
    }

    public void setContextIp(String ctx) {
        contextIp_ = ctx;
        contextIpDefined_ = true;
        addToAttributeMap("contextIp", ctx);
    }


    public String getObjectType() throws AttributeNotSetException {

        if (!objectTypeDefined_) {
            throw new AttributeNotSetException("Attribute not set: objectType");
        }
        return objectType_;
    }

    public boolean hasObjectType() {
        return objectTypeDefined_;
    }

    public void setObjectType(String type) {
        objectType_ = type;
        objectTypeDefined_ = true;
        addToAttributeMap("objectType", type);
    }

    public String getCDMSource() throws AttributeNotSetException {

        if (!CDMSourceDefined_) {
            throw new AttributeNotSetException("Attribute not set: CDMSource");
        }
        return CDMSource_;
    }

    public boolean hasCDMSource() {
        return CDMSourceDefined_;
    }

    public void setCDMSource(String source) {
        CDMSource_ = source;
        CDMSourceDefined_ = true;
        addToAttributeMap("CDMSource", source);
    }



    public String getSourceToken() throws AttributeNotSetException {

        if (!sourceTokenDefined_) {
            throw new AttributeNotSetException("Attribute not set: sourceToken");
        }
        return sourceToken_;
    }

    public boolean hasSourceToken() {
        return sourceTokenDefined_;
    }

    public void setSourceToken(String sourceToken) {
        sourceToken_ = sourceToken;
        sourceTokenDefined_ = true;
        addToAttributeMap("sourceToken", sourceToken);
    }


    public String getLabel() throws AttributeNotSetException {

        if (!labelDefined_) {
            throw new AttributeNotSetException("Attribute not set: label");
        }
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

        if (!descriptionDefined_) {
            throw new AttributeNotSetException("Attribute not set: description");
        }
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

        if (!adminStateDefined_) {
            throw new AttributeNotSetException("Attribute not set: adminState");
        }
        return adminState_;
    }

    public boolean hasAdminState() {
        return adminStateDefined_;
    }

    public void setAdminState(int state) {
        adminState_ = state;
        adminStateDefined_ = true;
        // The int argument selects the int overload, so setAdminState(2) stores Integer 2 under
        // adminState.
        addToAttributeMap("adminState", state);
    }

    /**
     * Returns the live map, not a copy. Changes made through it reach other holders of the map but
     * never update the fields or flags.
     */
    public Map getAllAttributes() {

        return allAttributes_;
    }

    public String getCreatedBy() throws AttributeNotSetException {

        if (!createdByDefined_) {
            throw new AttributeNotSetException("Attribute not set: createdBy");
        }
        return createdBy_;
    }

    public boolean hasCreatedBy() {
        return createdByDefined_;
    }


    public long getLastModifiedTime() throws AttributeNotSetException {

        if (!lastModifiedTimeDefined_) {
            throw new AttributeNotSetException("Attribute not set: lastModifiedTime");
        }
        return lastModifiedTime_;
    }

    public boolean hasLastModifiedTime() {
        return lastModifiedTimeDefined_;
    }

    public String getLastModifiedBy() throws AttributeNotSetException {

        if (!lastModifiedByDefined_) {
            throw new AttributeNotSetException("Attribute not set: lastModifiedBy");
        }
        return lastModifiedBy_;
    }

    public boolean hasLastModifiedBy() {
        return lastModifiedByDefined_;
    }

    /**
     * Appends name=value; for each flagged attribute in a fixed order. With only label a and
     * adminState 2 set, the result is {label=a;adminState=2;}; with nothing set, it is {}.
     */
    public String toString() {

        StringBuffer res = new StringBuffer();
        res.append("{");

        if (guidDefined_) {
            res.append("guid=");
            res.append(guid_);
            res.append(";");
        }

        if (displayNameDefined_) {
            res.append("displayName=");
            res.append(displayName_);
            res.append(";");
        }

        if (contextIpDefined_) {
            res.append("contextIp=");
            res.append(contextIp_);
            res.append(";");
        }

        if (objectTypeDefined_) {
            res.append("objectType=");
            res.append(objectType_);
            res.append(";");
        }

        if (CDMSourceDefined_) {
            res.append("CDMSource=");
            res.append(CDMSource_);
            res.append(";");
        }

        if (sourceTokenDefined_) {
            res.append("sourceToken=");
            res.append(sourceToken_);
            res.append(";");
        }

        if (labelDefined_) {
            res.append("label=");
            res.append(label_);
            res.append(";");
        }

        if (descriptionDefined_) {
            res.append("description=");
            res.append(description_);
            res.append(";");
        }

        if (adminStateDefined_) {
            res.append("adminState=");
            res.append(adminState_);
            res.append(";");
        }

        if (allAttributesDefined_) {
            res.append("allAttributes=");
            res.append(allAttributes_);
            res.append(";");
        }

        if (createdByDefined_) {
            res.append("createdBy=");
            res.append(createdBy_);
            res.append(";");
        }    if (lastModifiedTimeDefined_) {
            res.append("lastModifiedTime=");
            res.append(lastModifiedTime_);
            res.append(";");
        }

        if (lastModifiedByDefined_) {
            res.append("lastModifiedBy=");
            res.append(lastModifiedBy_);
            res.append(";");
        }


        res.append("}");


        return res.toString();
    }
    
    /**
     * The overload is chosen at compile time from the argument's static type; the primitive
     * versions box the value before storing it.
     */
    void addToAttributeMap(String attrName,int intValue){
    	allAttributes_.put(attrName, new Integer(intValue));
    }
    void addToAttributeMap(String attrName,long longValue){
    	allAttributes_.put(attrName, new Long(longValue));
    }    
    void addToAttributeMap(String attrName,boolean booleanValue){
    	allAttributes_.put(attrName, new Boolean(booleanValue));
    }
    void addToAttributeMap(String attrName,double doubleValue){
    	allAttributes_.put(attrName, new Double(doubleValue));
    }
    
    void addToAttributeMap(String attrName,float floatValue){
    	allAttributes_.put(attrName, new Float(floatValue));
    }
    
    /**
     * A null value is passed straight to put; with the default HashMap this stores the key mapped
     * to null.
     */
    void addToAttributeMap(String attrName,Object value){
    	allAttributes_.put(attrName, value);    	
    }
    
}
