/*
 * Declares the model object attribute contract. Each getter throws AttributeNotSetException while
 * its attribute is unset, and a matching has method lets callers check first.
 */
package com.seldelor.platform.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Interface for the ModelObject.
 */
public interface ModelObject extends Serializable {

    public Guid getGuid() throws AttributeNotSetException;
    public void setGuid(Guid guid);
    public boolean hasGuid();

    /**
     * displayName has a getter and a has method but no setter here.
     */
    public String getDisplayName() throws AttributeNotSetException;
    public boolean hasDisplayName();

    public String getContextIp() throws AttributeNotSetException;
    public void setContextIp(String contextIp);
    public boolean hasContextIp();

    public String getObjectType() throws AttributeNotSetException;
    public void setObjectType(String objectType);
    public boolean hasObjectType();


    public String getCDMSource() throws AttributeNotSetException;
    public void setCDMSource(String collationDataModelSource);
    public boolean hasCDMSource();


    public String getSourceToken() throws AttributeNotSetException;
    public void setSourceToken(String sourceToken);
    public boolean hasSourceToken();


    public String getLabel() throws AttributeNotSetException;
    public void setLabel(String label);
    public boolean hasLabel();


    public String getDescription() throws AttributeNotSetException;
    public void setDescription(String description);
    public boolean hasDescription();


    public int getAdminState() throws AttributeNotSetException;
    public void setAdminState(int adminState);
    public boolean hasAdminState();


    public Map getAllAttributes();

    /**
     * createdBy, lastModifiedTime and lastModifiedBy expose only getters in this interface, with
     * no has method and no setter.
     */
    public String getCreatedBy() throws AttributeNotSetException;


    public long getLastModifiedTime() throws AttributeNotSetException;



    public String getLastModifiedBy() throws AttributeNotSetException;

}
