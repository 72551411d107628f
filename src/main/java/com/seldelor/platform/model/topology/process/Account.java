package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface Account.
 * Model object representing an Account.
 *
 */
public interface Account extends com.seldelor.platform.model.topology.admin.Contact, com.seldelor.platform.model.topology.core.ManagedElement {
    /** @return the value of Account_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getAccountName() throws AttributeNotSetException;

    public void setAccountName(String accountName_);

    /**
     * Call this before getAccountName, which throws AttributeNotSetException when the name was
     * never set.
     */
    public boolean hasAccountName();

    /** @return the value of Business Category
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getBusinessCategory() throws AttributeNotSetException;

    public void setBusinessCategory(String businessCategory_);

    public boolean hasBusinessCategory();

    /** @return the value of Short_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getShortName() throws AttributeNotSetException;

    public void setShortName(String shortName_);

    /**
     * Call this before getShortName. Short name has its own getter and set state apart from the
     * account name.
     */
    public boolean hasShortName();


}
