package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.ModelObject;

/**
 * Meta-data for the extended (user defined) attributes of a model class.
 */
public interface UserDataMeta extends ModelObject {
}
