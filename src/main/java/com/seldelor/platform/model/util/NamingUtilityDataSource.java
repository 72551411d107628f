/*
 * Declares two lookups, a ModelObject by Guid and a master Guid for a class list; both may throw
 * any Exception.
 */
package com.seldelor.platform.model.util;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;

import java.util.List;

public interface NamingUtilityDataSource {

  ModelObject getObjectByGuid(Guid guid) throws Exception;
  Guid getMasterGuid(List classList) throws Exception;
  
}
