/*
 * Hands out naming utilities from a static map keyed by name, so the first call for a name fixes
 * the instance, class list and variant; later calls with that name return the cached object
 * whatever list, flag or data source they pass. Both variants share this one map.
 */
package com.seldelor.platform.model.util;

import java.util.HashMap;
import java.util.List;

/** Factory class to create NamingUtility instances.
 */
public class NamingUtilityFactory
{
  //~ Static/Instance variables ------------------------------------------------------------------

    private static HashMap nameUtilMap = new HashMap();
  //~ Methods ------------------------------------------------------------------------------------

  /** Create a NamingUtility instance.
   * @return A NamingUtility instance.
   */
  public static NamingUtility getNamingUtility(List objectClassList, String name) {
      if(nameUtilMap.containsKey(name)) {
          return (NamingUtility)nameUtilMap.get(name);
      }
      NamingUtilityExternal nu =  new NamingUtilityExternal( objectClassList, name );
      nameUtilMap.put(name, nu);
      return nu;
  }

  public static NamingUtility getNamingUtility(List objectClassList, String name, boolean internal, NamingUtilityDataSource ds) {
      // When internal is false, ds is ignored and the external variant is built or reused instead.
      if( internal == true ) {
          if(nameUtilMap.containsKey(name)) {
              return (NamingUtility)nameUtilMap.get(name);
          }
          NamingUtilityInternal nu =  new NamingUtilityInternal( objectClassList, name, ds);
          nameUtilMap.put(name, nu);
          return  nu;
      }
      else {
          return getNamingUtility( objectClassList, name );
      }
  }
}
