package com.seldelor.platform.model.topology.admin;

import com.seldelor.platform.model.ModelObject;

/**
 * Contact info
 */
public interface ContactInfo extends ModelObject, Contact
{
}
