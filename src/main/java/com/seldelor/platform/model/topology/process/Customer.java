package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface Customer.
 * Model object representing an Customer.
 *
 */
public interface Customer extends com.seldelor.platform.model.topology.admin.Contact, com.seldelor.platform.model.topology.core.ManagedElement {
    /** @return the value of Customer_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getCustomerName() throws AttributeNotSetException;

    public void setCustomerName(String customerName_);

    public boolean hasCustomerName();

    /** @return the value of Business Category
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getBusinessCategory() throws AttributeNotSetException;

    public void setBusinessCategory(String businessCategory_);

    public boolean hasBusinessCategory();

    /** @return an array of Accounts
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Account[] getAccounts() throws AttributeNotSetException;

    /**
     * Each Account also extends Contact and ManagedElement.
     */
    public void setAccounts(Account[] accounts_);

    /**
     * Call this before getAccounts. An unset accounts attribute throws AttributeNotSetException
     * instead of giving an empty array.
     */
    public boolean hasAccounts();


}
