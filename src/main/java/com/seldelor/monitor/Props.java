/*
 * Exposes monitor settings as static getters over one shared instance built at class
 * initialization with monitor.properties as the file name and com.seldelor.monitor.testmode as the
 * test property. Port and age settings are read as ints. isTestMode is true only when the stored
 * string is exactly "true", matched case-sensitively.
 */
package com.seldelor.monitor;

public class Props extends com.seldelor.platform.util.Props
{
  private static Props props_ = new Props("monitor.properties", "com.seldelor.monitor.testmode");

  protected Props(String fileName, String testProperty)
  {
    super(fileName, testProperty);
  }
  
  public static String getPropagator()
  {
    return props_.getStringProperty("com.seldelor.monitor.propagator");
  }
  
  public static boolean isTestMode()
  {
    return props_.getStringProperty("com.seldelor.monitor.testmode").equals("true");
  }
  
  public static String getNagiosHome()
  {
    return props_.getStringProperty("com.seldelor.monitor.nagioshome");
  }
  
  public static int getGenericAgentPort()
  {
    return props_.getIntProperty("com.seldelor.monitor.genericagentport");
  }
  
  public static int getMaxStateMachineAge()
  {
    return props_.getIntProperty("com.seldelor.monitor.MaxStateMachineAge");
  }
  
  public static int getMaxDiscoverStateMachineAge()
  {
    return props_.getIntProperty("com.seldelor.monitor.MaxDiscoverStateMachineAge");
  }
}
