/*
 * Creates a UserManager proxy that looks up the security manager service through
 * JiniServiceFactory on first use and forwards every call to it. On a RemoteException from the
 * service, the proxy drops the reference, calls cleanup on the factory, looks the service up again
 * and retries the call once. Other exceptions from the service reach the caller unwrapped.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.platform.jini.JiniServiceFactory;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.securitymgr.jini.SecurityManagerServiceInterface;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.AccessException;
import java.rmi.RemoteException;

public class UserManagerJiniProxyFactory implements InvocationHandler, Serializable {
  private static Logger log_ = LogFactory.getLogger(UserManagerJiniProxyFactory.class);    
    
  private UserManager userMgr_;
      
  public static Object newInstance() throws InstantiationException {
    try {
      return Proxy.newProxyInstance(UserManager.class.getClassLoader(), 
        new Class[] {UserManager.class, Serializable.class},
        new UserManagerJiniProxyFactory());
    }
    catch(Exception ex) {
      log_.error("UserManagerJiniProxyFactory.newInstance() failed", ex);
      throw new InstantiationException();
    }
  }

  /**
   * A lookup failure is logged and reported as a RemoteException without its cause.
   */
  private void init() throws AccessException, RemoteException {
    try {      
      userMgr_ = (SecurityManagerServiceInterface)
        JiniServiceFactory.getInstance().
        getJiniService(SecurityManagerServiceInterface.class);            
    }
    catch(Exception ex) {      
      log_.error("UserManagerJiniProxyFactory.login() failed", ex);      
      throw new RemoteException();  
    }
  }
  
  /**
   * Clearing the reference makes isInitialized false, so the next init performs a fresh lookup.
   */
  private void uninit() {  
    userMgr_ = null;    
    JiniServiceFactory.getInstance().cleanup();
  }
  
  private boolean isInitialized() {    
    return (userMgr_ != null);
  }
  
  private void checkInit() throws AccessException, RemoteException {
    if(!isInitialized()) init();
  }

  public Object invoke(Object proxy, Method method, Object[] args)
    throws Throwable {
    try {
      checkInit();
      // Every method, including equals and hashCode from Object, is forwarded to the service.
      Object returnVal = method.invoke(userMgr_, args);
      return returnVal;
    }
    catch(InvocationTargetException ex) {
      log_.debug("UserManagerJiniProxyFactory.invoke() got exception");
      Throwable cause = ex.getCause();
      log_.debug("UserManagerProxyFacotry.invoke() exception is " + 
        cause.getClass().getName());
      
      if(cause instanceof RemoteException) { 
        log_.error("UserManagerJiniProxyFactory.invoke() failed");                            
        uninit();
        // If the lookup fails here, init's RemoteException propagates. A second failure from the
        // retried call is thrown unwrapped with no further retry.
        init();
        try {          
          return method.invoke(userMgr_, args);
        }
        catch(InvocationTargetException ex2) {
          throw ex2.getCause();
        }
      }
      else {
        throw cause;
      }
    }
  }
}
