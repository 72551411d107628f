package com.seldelor.platform.model.domain;

import com.seldelor.platform.model.ModelObject;

/**
 * A CMDB domain: a source of the objects held in the database. Objects name their domain through
 * their cmdbSource guid.
 */
public interface CMDBDomain extends ModelObject {
}
