package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds each attribute twice: in a typed field guarded by a "Defined" flag, and in allAttributes_
 * under the attribute's name. The setters keep both in step. Nothing here reads the map back into
 * the fields. Changing serialVersionUID makes previously serialized instances fail to deserialize.
 * Serialization fails with NotSerializableException if the map, the Guid or any
 * OrganizationalEntity held here is not serializable.
 */
public class OrganizationImpl implements Organization, Serializable
{
    //***************************
    // Definitions
    //***************************

    private static final long serialVersionUID = 12334984375L;

    private String commonName_;
    /**
     * The flag, not the value, decides whether the attribute is set. setCommonName(null) makes
     * hasCommonName() true and getCommonName() return null. An instance whose setter was never
     * called throws instead. Every attribute below follows this pattern.
     */
    private boolean commonNameDefined_;
  
    // The organizational entities that are members of an organization.
    private OrganizationalEntity[] members_;
    /**
     * members_ keeps the caller's array itself, not a copy. Later changes to that array show
     * through getMembers() and through the attribute map.
     */
    private boolean membersDefined_;
  
    private String name_;
    private boolean nameDefined_;

    // The type of affiliation with the Organization.
    private int type_;
    /**
     * The flag is needed because an int cannot be null. Without it, an unset type and a type of 0
     * would look the same. adminState_ and lastModifiedTime_ rely on their flags for the same
     * reason.
     */
    private boolean typeDefined_;

    // The organizational title of the Contact. 
    private String title_;
    private boolean titleDefined_;

    // The primary work phone for the contact.
    private String workPhone_;
    private boolean workPhoneDefined_;

    // The mobile (cellular) phone for the contact.
    private String mobilePhone_;
    private boolean mobilePhoneDefined_;

    // The pager for the contact.
    private String pager_;
    private boolean pagerDefined_;

    // The fax for the contact.
    private String fax_;
    private boolean faxDefined_;

    // The e-mail address for the contact.
    private String email_;
    private boolean emailDefined_;

    // The URL for the contact. 
    private String URL_;
    private boolean URLDefined_;

    // This attribute stores miscellaneous notes assocated with the instance.
    private String note_;
    private boolean noteDefined_;

    // A globally unique identifier for the instance.
    private Guid guid_;
    private boolean guidDefined_;

    // A human readable label for the object. It need not be unique.
    private String displayName_;
    private boolean displayNameDefined_;

    // A string that describes the context. All instances that share the same value for ContextID are related in some way.
    private String contextIp_;
    private boolean contextIpDefined_;

    // The subordinate class of the instance.
    private String objectType_;
    private boolean objectTypeDefined_;

    // A uniquely defining string for the data source for the object, e.g., a URL.
    private String CDMSource_;
    private boolean CDMSourceDefined_;

    // An "out-of-band" uniquely defining token which deliberately uses only URI-allowable characters in order
    // to facilitate exchange of information among applications.
    private String sourceToken_;
    private boolean sourceTokenDefined_;

    // A human-readable label for the ManagedElement.
    private String label_;
    private boolean labelDefined_;

    // Unambiguous description of the ManagedElement.
    private String description_;
    private boolean descriptionDefined_;

    // An enumeration of ManagedElement states. It represents the desired state of the ManagedElement
    // for purposes of restricting access.
    private int adminState_;
    private boolean adminStateDefined_;

    // This stores all attribute values along with the attribute name.
    private Map allAttributes_;
    private boolean allAttributesDefined_;

    // The name of the Principal who persisted the object.
    private String createdBy_;
    private boolean createdByDefined_;

    // The time of the most recent persistence of the object.
    private long lastModifiedTime_;
    private boolean lastModifiedTimeDefined_;

    // The name of the Principal who most recently persisted the object.
    private String lastModifiedBy_;
    private boolean lastModifiedByDefined_;

    // A string describing a particular ManagedSystem (who is managing it and why it exists).
    private String managedSystemName_;
    private boolean managedSystemNameDefined_;

    // A string by which the Contact is known (e.g., in a UNIX namespace).
    private String entityName_;
    private boolean entityNameDefined_;

    // A pointer to an object, typically a Person, that is responsible for the management of another object, typically a Department.
    private OrganizationalEntity managingEntity_;
    private boolean managingEntityDefined_;

    // A string that represents the object's unique name within the entire directory service.
    private String globalName_;
    private boolean globalNameDefined_;

    // The business category in which the Organization does business.
    private String businessCategory_;
    private boolean businessCategoryDefined_;

    // A pointer to a another Contact that this object takes direction from.
    private OrganizationalEntity manager_;
    private boolean managerDefined_;

    //***************************
    // Constructors and init
    //***************************

    public OrganizationImpl( ) {
        // HashMap rounds a capacity of 13 up to 16 and resizes once it holds more than 12 entries
        // (load factor 0.75). The setters here write up to 26 distinct keys, so a fully populated
        // instance triggers a resize.
        allAttributes_ = new HashMap(13);
    }

    /**
     * The given map is used as is, not copied. Every setter writes into the caller's map, and
     * getAllAttributes() returns that same object. Entries already in the map set no field or
     * flag, so every hasX() stays false and every getter throws until the matching setter runs.
     * The map must not be null. Otherwise each setter fails with NullPointerException after it has
     * already updated its field and flag.
     */
    public OrganizationImpl( Map attributes ) {
        allAttributes_ = attributes;
    }

    //***************************
    // Property accessor methods
    //***************************
  
    /**
     * A name used to represent an organization.
     * @return String
     */
    public String getCommonName() throws AttributeNotSetException {
        // Throws rather than returning a default, so callers can tell "never set" from a set null.
        // Check hasCommonName() first when absence is expected.
        if (!commonNameDefined_)
            throw new AttributeNotSetException("Attribute not set: commonName");
        return commonName_;
    }
    public boolean hasCommonName() { return commonNameDefined_; }
    /**
     * Field and flag are updated before the map write. If the put throws, the object reports the
     * attribute as set while the map lacks it. Calling the setter again replaces both the field
     * and the map entry under the same key.
     */
    public void setCommonName(String name) {
        commonName_ = name;
        commonNameDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("commonName", name);
    }

    /**
     * The organizational entities that are members of an organization.
     * @return OrganizationalEntity[]
     */
    public OrganizationalEntity[] getMembers() throws AttributeNotSetException {
        if (!membersDefined_)
            throw new AttributeNotSetException("Attribute not set: members");
        // Returns the stored array itself, so changes made by the caller alter this object's state
        // and the map entry.
        return members_;
    }
    public boolean hasMembers() { return membersDefined_; }
    /**
     * A null array still marks members as set: hasMembers() is true and getMembers() returns null.
     */
    public void setMembers(OrganizationalEntity[] mem) {
        members_ = mem;
        membersDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("members", mem);
    }

    /**
     * The name of the Organization.
     * @return String
     */
    public String getName() throws AttributeNotSetException {
        if (!nameDefined_)
            throw new AttributeNotSetException("Attribute not set: name");
        return name_;
    }
    public boolean hasName() { return nameDefined_; }
    public void setName(String name) {
        name_ = name;
        nameDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("name", name);
    }

    /**
     * The type of affiliation with the Organization.
     * @return int
     */
    public int getType() throws AttributeNotSetException {
        if (!typeDefined_)
            throw new AttributeNotSetException("Attribute not set: type");
        return type_;
    }
    public boolean hasType() { return typeDefined_; }
    /**
     * The value passes through the int overload of addToAttributeMap. The map therefore holds an
     * Integer under "type", and readers of getAllAttributes() get a boxed value.
     */
    public void setType(int type) {
        type_ = type;
        typeDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("type", type);
    }

    /**
     * The organizational title of the Contact.
     * @return String
     */
    public String getTitle() throws AttributeNotSetException {
        if (!titleDefined_)
            throw new AttributeNotSetException("Attribute not set: title");
        return title_;
    }
    public boolean hasTitle() { return titleDefined_; }
    public void setTitle(String title) {
        title_ = title;
        titleDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("title", title);
    }

    /**
     * The primary work phone for the contact.
     * @return String
     */
    public String getWorkPhone() throws AttributeNotSetException {
        if (!workPhoneDefined_)
            throw new AttributeNotSetException("Attribute not set: workPhone");
        return workPhone_;
    }
    public boolean hasWorkPhone() { return workPhoneDefined_; }
    public void setWorkPhone(String workPhone) {
        workPhone_ = workPhone;
        workPhoneDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("workPhone", workPhone);
    }

    /**
     * The mobile (cellular) phone for the contact.
     * @return String
     */
    public String getMobilePhone() throws AttributeNotSetException {
        if (!mobilePhoneDefined_)
            throw new AttributeNotSetException("Attribute not set: mobilePhone");
        return mobilePhone_;
    }
    public boolean hasMobilePhone() { return mobilePhoneDefined_; }
    public void setMobilePhone(String mobilePhone) {
        mobilePhone_ = mobilePhone;
        mobilePhoneDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("mobilePhone", mobilePhone);
    }

    /**
     * The pager for the contact.
     * @return String
     */
    public String getPager() throws AttributeNotSetException {
        if (!pagerDefined_)
            throw new AttributeNotSetException("Attribute not set: pager");
        return pager_;
    }
    public boolean hasPager() { return pagerDefined_; }
    public void setPager(String pager) {
        pager_ = pager;
        pagerDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("pager", pager);
    }

    /**
     * The fax for the contact.
     * @return String
     */
    public String getFax() throws AttributeNotSetException {
        if (!faxDefined_)
            throw new AttributeNotSetException("Attribute not set: fax");
        return fax_;
    }
    public boolean hasFax() { return faxDefined_; }
    public void setFax(String fax) {
        fax_ = fax;
        faxDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("fax", fax);
    }

    /**
     * The e-mail address for the contact.
     * @return String
     */
    public String getEmail() throws AttributeNotSetException {
        if (!emailDefined_)
            throw new AttributeNotSetException("Attribute not set: email");
        return email_;
    }
    public boolean hasEmail() { return emailDefined_; }
    public void setEmail(String email) {
        email_ = email;
        emailDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("email", email);
    }

    /**
     * The URL for the contact.
     * @return String
     */
    public String getURL() throws AttributeNotSetException {
        if (!URLDefined_)
            throw new AttributeNotSetException("Attribute not set: URL");
        return URL_;
    }
    public boolean hasURL() { return URLDefined_; }
    public void setURL(String url) {
        URL_ = url;
        URLDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("URL", url);
    }

    /**
     * This attribute stores miscellaneous notes assocated with the instance.
     * @return String
     */
    public String getNote() throws AttributeNotSetException {
        if (!noteDefined_)
            throw new AttributeNotSetException("Attribute not set: note");
        return note_;
    }
    public boolean hasNote() { return noteDefined_; }
    public void setNote(String note) {
        note_ = note;
        noteDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("note", note);
    }

    /**
     * A globally unique identifier for the instance.
     * @return Guid
     */
    public Guid getGuid() throws AttributeNotSetException {
        if (!guidDefined_)
            throw new AttributeNotSetException("Attribute not set: guid");
        return guid_;
    }
    public boolean hasGuid() { return guidDefined_; }
    /**
     * The Guid is stored by reference. The field, the map entry and getGuid() all share the same
     * object.
     */
    public void setGuid(Guid guid) {
        guid_ = guid;
        guidDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("guid", guid);
    }

    /**
     * A human readable label for the object. It need not be unique.
     * @return String
     */
    public String getDisplayName() throws AttributeNotSetException {
        if (!displayNameDefined_)
            throw new AttributeNotSetException("Attribute not set: displayName");
        return displayName_;
    }
    public boolean hasDisplayName() { return displayNameDefined_; }

    /**
     * A string that describes the context. All instances that share the same value for
     * ContextID are related in some way.
     * @return String
     */
    public String getContextIp() throws AttributeNotSetException {
        if (!contextIpDefined_)
            throw new AttributeNotSetException("Attribute not set: contextIp");
        return contextIp_;
    }
    public boolean hasContextIp() { return contextIpDefined_; }
    public void setContextIp(String ctx) {
        contextIp_ = ctx;
        contextIpDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("contextIp", ctx);
    }

    /**
     * The subordinate class of the instance.
     * @return String
     */
    public String getObjectType() throws AttributeNotSetException {
        if (!objectTypeDefined_)
            throw new AttributeNotSetException("Attribute not set: objectType");
        return objectType_;
    }
    public boolean hasObjectType() { return objectTypeDefined_; }
    public void setObjectType(String type) {
        objectType_ = type;
        objectTypeDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("objectType", type);
    }

    /**
     * A uniquely defining string for the data source for the object, e.g., a URL.
     * @return String
     */
    public String getCDMSource() throws AttributeNotSetException {
        if (!CDMSourceDefined_)
            throw new AttributeNotSetException("Attribute not set: CDMSource");
        return CDMSource_;
    }
    public boolean hasCDMSource() { return CDMSourceDefined_; }
    public void setCDMSource(String source) {
        CDMSource_ = source;
        CDMSourceDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("CDMSource", source);
    }

    /**
     * An "out-of-band" uniquely defining token which deliberately uses only URI-allowable
     * characters in order to facilitate exchange of information among applications. 
     * @return String
     */
    public String getSourceToken() throws AttributeNotSetException {
        if (!sourceTokenDefined_)
            throw new AttributeNotSetException("Attribute not set: sourceToken");
        return sourceToken_;
    }
    public boolean hasSourceToken() { return sourceTokenDefined_; }
    public void setSourceToken(String sourceToken) {
        sourceToken_ = sourceToken;
        sourceTokenDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("sourceToken", sourceToken);
    }

    /**
     * A human-readable label for the ManagedElement.
     * @return String
     */
    public String getLabel() throws AttributeNotSetException {
        if (!labelDefined_)
            throw new AttributeNotSetException("Attribute not set: label");
        return label_;
    }
    public boolean hasLabel() { return labelDefined_; }
    public void setLabel(String label) {
        label_ = label;
        labelDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("label", label);
    }

    /**
     * Unambiguous description of the ManagedElement.
     * @return String
     */
    public String getDescription() throws AttributeNotSetException {
        if (!descriptionDefined_)
            throw new AttributeNotSetException("Attribute not set: description");
        return description_;
    }
    public boolean hasDescription() { return descriptionDefined_; }
    public void setDescription(String description) {
        description_ = description;
        descriptionDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("description", description);
    }

    /**
     * An enumeration of ManagedElement states. It represents the desired
     * state of the ManagedElement for purposes of restricting access.
     * @return int
     */
    public int getAdminState() throws AttributeNotSetException {
        if (!adminStateDefined_)
            throw new AttributeNotSetException("Attribute not set: adminState");
        return adminState_;
    }
    public boolean hasAdminState() { return adminStateDefined_; }
    /**
     * Like setType, this stores the value boxed as an Integer under "adminState". Any int is
     * accepted; nothing here checks it against the enumeration.
     */
    public void setAdminState(int state) {
        adminState_ = state;
        adminStateDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("adminState", state);
    }

    /**
     * Map of all attributes along with the attribute name.
     */
    public Map getAllAttributes() { return allAttributes_; }

    /**
     * The name of the Principal who persisted the object.
     * @return String
     */
    public String getCreatedBy() throws AttributeNotSetException {
        if (!createdByDefined_)
            throw new AttributeNotSetException("Attribute not set: createdBy");
        return createdBy_;
    }
    public boolean hasCreatedBy() { return createdByDefined_; }

    /**
     * The time of the most recent persistence of the object.
     * @return long
     */
    public long getLastModifiedTime() throws AttributeNotSetException {
        if (!lastModifiedTimeDefined_)
            throw new AttributeNotSetException("Attribute not set: lastModifiedTime");
        return lastModifiedTime_;
    }
    public boolean hasLastModifiedTime() { return lastModifiedTimeDefined_; }

    /**
     * The name of the Principal who most recently persisted the object.
     * @return String
     */
    public String getLastModifiedBy() throws AttributeNotSetException {
        if (!lastModifiedByDefined_)
            throw new AttributeNotSetException("Attribute not set: lastModifiedBy");
        return lastModifiedBy_;
    }
    public boolean hasLastModifiedBy() { return lastModifiedByDefined_; }

    /**
     * A string describing a particular ManagedSystem
     * (who is managing it and why it exists).
     */
    public String getManagedSystemName() throws AttributeNotSetException {
        if (!managedSystemNameDefined_)
            throw new AttributeNotSetException("Attribute not set: managedSystemName");
        return managedSystemName_;
    }
    public boolean hasManagedSystemName() { return managedSystemNameDefined_; }
    public void setManagedSystemName(String name) {
        managedSystemName_ = name;
        managedSystemNameDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("managedSystemName", name);
    }

    /**
     * A string by which the Contact is known (e.g., in a UNIX namespace).
     */
    public String getEntityName() throws AttributeNotSetException {
        if (!entityNameDefined_)
            throw new AttributeNotSetException("Attribute not set: entityName");
        return entityName_;
    }
    public boolean hasEntityName() { return entityNameDefined_; }
    public void setEntityName(String name) {
        entityName_ = name;
        entityNameDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("entityName", name);
    }

    /**
     * A pointer to an object, typically a Person, that is responsible for the management
     * of another object, typically a Department.
     */
    public OrganizationalEntity getManagingEntity() throws AttributeNotSetException {
        if (!managingEntityDefined_)
            throw new AttributeNotSetException("Attribute not set: managingEntity");
        return managingEntity_;
    }
    public boolean hasManagingEntity() { return managingEntityDefined_; }
    /**
     * The entity is stored by reference, not copied. The same object is returned by
     * getManagingEntity() and held in the map.
     */
    public void setManagingEntity(OrganizationalEntity managingEntity) {
        managingEntity_ = managingEntity;
        managingEntityDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("managingEntity", managingEntity);
    }

    /**
     * A string that represents the object's unique name
     * within the entire directory service.
     */
    public String getGlobalName() throws AttributeNotSetException {
        if (!globalNameDefined_)
            throw new AttributeNotSetException("Attribute not set: globalName");
        return globalName_;
    }
    public boolean hasGlobalName() { return globalNameDefined_; }
    public void setGlobalName(String name) {
        globalName_ = name;
        globalNameDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("globalName", name);
    }

    /**
     * The business category in which the Organization does business.
     */
    public String getBusinessCategory() throws AttributeNotSetException {
        if (!businessCategoryDefined_)
            throw new AttributeNotSetException("Attribute not set: businessCategory");
        return businessCategory_;
    }
    public boolean hasBusinessCategory() { return businessCategoryDefined_; }
    public void setBusinessCategory(String cat) {
        businessCategory_ = cat;
        businessCategoryDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("businessCategory", cat);
    }

    /**
     * A pointer to a another Contact that this object takes direction from.
     */
    public OrganizationalEntity getManager() throws AttributeNotSetException {
        if (!managerDefined_)
            throw new AttributeNotSetException("Attribute not set: manager");
        return manager_;
    }
    public boolean hasManager() { return managerDefined_; }
    /**
     * Stored by reference like managingEntity. It is a separate attribute with its own flag and
     * its own map key, "manager".
     */
    public void setManager(OrganizationalEntity mgr) {
        manager_ = mgr;
        managerDefined_ = true;
        // Special case: also add to general attribute map.
        addToAttributeMap("manager", mgr);
    }

    // Other
  
    public String toString() {
        // Lists only attributes whose flag is set, each as "name=value;" inside braces. An
        // instance with nothing set gives "{}", and a set null prints as "null". Example: after
        // setName("A") and setType(2) the result is "{name=A;type=2;}".
        StringBuffer res = new StringBuffer();
        res.append("{");
        if (commonNameDefined_) { res.append("commonName="); res.append(commonName_); res.append(";");}
        // StringBuffer.append(Object) uses the array's own toString. This prints the array type
        // and hash code, not the member entities.
        if (membersDefined_) { res.append("members="); res.append(members_); res.append(";");}
        if (nameDefined_) { res.append("name="); res.append(name_); res.append(";");}
        if (typeDefined_) { res.append("type="); res.append(type_); res.append(";");}
        if (titleDefined_) { res.append("title="); res.append(title_); res.append(";");}
        if (workPhoneDefined_) { res.append("workPhone="); res.append(workPhone_); res.append(";");}
        if (mobilePhoneDefined_) { res.append("mobilePhone="); res.append(mobilePhone_); res.append(";");}
        if (pagerDefined_) { res.append("pager="); res.append(pager_); res.append(";");}
        if (faxDefined_) { res.append("fax="); res.append(fax_); res.append(";");}
        if (emailDefined_) { res.append("email="); res.append(email_); res.append(";");}
        if (URLDefined_) { res.append("URL="); res.append(URL_); res.append(";");}
        if (noteDefined_) { res.append("note="); res.append(note_); res.append(";");}
        if (guidDefined_) { res.append("guid="); res.append(guid_); res.append(";");}
        if (displayNameDefined_) { res.append("displayName="); res.append(displayName_); res.append(";");}
        if (contextIpDefined_) { res.append("contextIp="); res.append(contextIp_); res.append(";");}
        if (objectTypeDefined_) { res.append("objectType="); res.append(objectType_); res.append(";");}
        if (CDMSourceDefined_) { res.append("CDMSource="); res.append(CDMSource_); res.append(";");}
        if (sourceTokenDefined_) { res.append("sourceToken="); res.append(sourceToken_); res.append(";");}
        if (labelDefined_) { res.append("label="); res.append(label_); res.append(";");}
        if (descriptionDefined_) { res.append("description="); res.append(description_); res.append(";");}
        if (adminStateDefined_) { res.append("adminState="); res.append(adminState_); res.append(";");}
        if (allAttributesDefined_) { res.append("allAttributes="); res.append(allAttributes_); res.append(";");}
        if (createdByDefined_) { res.append("createdBy="); res.append(createdBy_); res.append(";");}
        if (lastModifiedTimeDefined_) { res.append("lastModifiedTime="); res.append(lastModifiedTime_); res.append(";");}
        if (lastModifiedByDefined_) { res.append("lastModifiedBy="); res.append(lastModifiedBy_); res.append(";");}
        if (managedSystemNameDefined_) { res.append("managedSystemName="); res.append(managedSystemName_); res.append(";");}
        if (entityNameDefined_) { res.append("entityName="); res.append(entityName_); res.append(";");}
        if (globalNameDefined_) { res.append("globalName="); res.append(globalName_); res.append(";");}
        if (businessCategoryDefined_) { res.append("businessCategory="); res.append(businessCategory_); res.append(";");}
        res.append("}");

        return res.toString();
    }

    //***************************
    // Attribute map helpers
    //***************************

    void addToAttributeMap(String attrName, int value) {
        // The primitive overloads decide the wrapper type seen by map readers: Integer, Long,
        // Boolean, Double or Float, according to the setter's parameter type. new Integer always
        // creates a fresh object, so compare these values with equals, not ==.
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
     * Stores the reference as given, including null and arrays; nothing is copied. With the
     * default HashMap, a null value still adds the key, so containsKey returns true for it.
     */
    void addToAttributeMap(String attrName, Object value) {
        allAttributes_.put(attrName, value);
    }
}
