/*
 * Chooses once, when the class loads, which proxy factory class to delegate to: the system
 * property com.seldelor.topomgr.proxy.usermgr names it, otherwise the Jini factory is used.
 * newInstance then reflectively calls that class's static no-argument newInstance method, and
 * setProxyClass can swap the class later.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.lang.reflect.Method;

public class UserManagerProxyFactory
{
  public static Class proxyCls_;
  public static String proxyClsName_;
  private static Logger log_;
  static Class userManagerProxyFactoryClass;
  static Class userManagerJiniProxyFactoryClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
   * it as cause.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException ex) {
    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
  }
  }

  /**
   * Class and name change together only after forName succeeds; on failure both keep their
   * previous values.
   */
  public static synchronized void setProxyClass(String cls)
  {
    try {
      proxyCls_ = Class.forName(cls);
      proxyClsName_ = cls;
    } catch (Exception ex) {
      log_.error("UserManagerProxyFactory.setProxyClass() failed", ex);
    }
  }

  public static synchronized String getProxyClass()
  {
    return proxyClsName_;
  }

  public static Object newInstance()
    throws InstantiationException
  {
    try
    {
      log_.debug("SecurityManagerProxyFactory.newInstance - " + proxyCls_.getName());
      // the proxy class provides its own static factory method
      Method method = proxyCls_.getMethod("newInstance", (Class[]) null);
      return method.invoke(null, (Object[]) null);
    } catch (Exception ex) {
      // Any failure, including a null proxyCls_ when the property named an unloadable class,
      // surfaces as InstantiationException without the cause attached.
      log_.error("UserManagerProxyFactory.newInstance() failed", ex);
      throw new InstantiationException();
    }
  }

  static
  {
    // The logger is set first because setProxyClass below logs through it.
    log_ = LogFactory.getLogger(userManagerProxyFactoryClass == null ? (userManagerProxyFactoryClass = loadClass("com.seldelor.topomgr.proxy.UserManagerProxyFactory")) : userManagerProxyFactoryClass);

    String str = System.getProperty("com.seldelor.topomgr.proxy.usermgr");
    if (str == null)
    {
      str = "com.seldelor.topomgr.proxy.UserManagerJiniProxyFactory";
      proxyCls_ = userManagerJiniProxyFactoryClass == null ? (userManagerJiniProxyFactoryClass = loadClass("com.seldelor.topomgr.proxy.UserManagerJiniProxyFactory")) : userManagerJiniProxyFactoryClass;
      proxyClsName_ = str;
    }
    else {
      setProxyClass(str);
    }
  }
}
