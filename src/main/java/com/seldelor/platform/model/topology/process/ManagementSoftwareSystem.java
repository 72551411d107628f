package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface ManagementSoftwareSystem.
 * Model object representing an ManagementSoftwareSystem.
 *
 */
public interface ManagementSoftwareSystem extends com.seldelor.platform.model.topology.admin.Contact, com.seldelor.platform.model.topology.core.ManagedElement {
    /** @return the value of MSS_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getMSSName() throws AttributeNotSetException;

    public void setMSSName(String mSSName_);

    public boolean hasMSSName();

    /** @return the value of Manufacturer
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getManufacturerName() throws AttributeNotSetException;

    /**
     * The accessors are named ManufacturerName, while the getter's documented attribute is
     * Manufacturer.
     */
    public void setManufacturerName(String manufacturerName_);

    public boolean hasManufacturerName();

    /** @return the value of Product_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getProductName() throws AttributeNotSetException;

    public void setProductName(String productName_);

    public boolean hasProductName();

    /** @return the value of Product_version
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getProductVersion() throws AttributeNotSetException;

    /**
     * The version is a plain String; this interface defines no ordering between versions.
     */
    public void setProductVersion(String productVersion_);

    public boolean hasProductVersion();

    /** @return the value of Hostname
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getHostname() throws AttributeNotSetException;

    /**
     * The hostname is a plain String; no format is imposed here.
     */
    public void setHostname(String hostname_);

    public boolean hasHostname();

    /** @return an array of ManagementSoftwareSystems
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public ManagementSoftwareSystem[] getSubsystems() throws AttributeNotSetException;

    public void setSubsystems(ManagementSoftwareSystem[] subsystems_);

    /**
     * Subsystems are ManagementSoftwareSystems themselves, so systems can nest; no depth or cycle
     * rule is stated here.
     */
    public boolean hasSubsystems();

    /** @return an array of MSSAccessInfos
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public MSSAccessInfo[] getAccessInfos() throws AttributeNotSetException;

    public void setAccessInfos(MSSAccessInfo[] accessInfos_);

    /**
     * Call this before getAccessInfos, which throws AttributeNotSetException when no access info
     * has been set.
     */
    public boolean hasAccessInfos();

    /** @return an array of Capabilitys
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Capability[] getCapabilities() throws AttributeNotSetException;

    public void setCapabilities(Capability[] capabilities_);

    /**
     * Call this before getCapabilities. An unset attribute throws AttributeNotSetException instead
     * of giving an empty array.
     */
    public boolean hasCapabilities();


}
