/*
 * Relays remote Jini events to a local TopologyManagerEventListener by exporting itself over Jini
 * ERI and handing out the resulting stub. The constructor captures the "service" log context and
 * exports the object; notify unmarshals the registration object (the handback given when
 * registering) and dispatchEvent routes it by event subtype. Equality and hashing follow the
 * wrapped listener.
 */
package com.seldelor.topomgr.jini.events;

import com.seldelor.platform.logger.LogContext;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.TopologyEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.export.Exporter;
import net.jini.jeri.BasicILFactory;
import net.jini.jeri.BasicJeriExporter;
import net.jini.jeri.InvocationLayerFactory;
import net.jini.jeri.tcp.TcpServerEndpoint;

public class TopologyManagerEventListenerImpl implements RemoteEventListener {
  private static final Logger log_ = LogFactory.getLogger(TopologyManagerEventListenerImpl.class);
  
  private String mdc_;
  private TopologyManagerEventListener listener_ = null;
  private RemoteEventListener stub_;   
  private Exporter exporter_;
  
  public void notify(RemoteEvent theEvent) throws UnknownEventException, RemoteException {
    // Remote calls arrive on exporter threads, so the service value captured in the constructor is
    // reapplied before anything is logged.
    setLogContext();
  
    try {
      log_.debug("TopologyManagerEventListenerImpl.notify - Got notified by Remote Event generator.");
      MarshalledObject marsh = theEvent.getRegistrationObject();
      Object obj = marsh.get();
      // Anything that is not a TopologyEvent, including a null handback, is dropped without a log
      // entry.
      if(obj instanceof TopologyEvent) {
        dispatchEvent((TopologyEvent) obj);
      }
    }
    catch(IOException ex) {
    // Unmarshalling failures are logged and swallowed, so the remote caller sees a normal return.
    log_.error(ex.toString(), ex);
    }
    catch(ClassNotFoundException ex) {
      log_.error(ex.toString(), ex);
    }    
  }

  void dispatchEvent(TopologyEvent event) {    
      // The first matching type wins, which matters only if one event class extends another.
      if(event instanceof ObjectModifiedEvent) {      
        listener_.onObjectModified((ObjectModifiedEvent) event);
      }
      else if(event instanceof ObjectCreatedEvent) {        
        listener_.onObjectCreated((ObjectCreatedEvent) event);
      }
      else if(event instanceof ObjectRemovedEvent) {        
        listener_.onObjectRemoved((ObjectRemovedEvent) event);
      }      
      else {        
        log_.error("TopologyManagerEventListenerImpl.dispatchEvent - unknown event : " + event);        
      }
  }

  public TopologyManagerEventListenerImpl(TopologyManagerEventListener listener) throws RemoteException {
    listener_ = listener;
    mdc_ = LogContext.get("service");
    InvocationLayerFactory ilf = new BasicILFactory();
    // Port 0 lets the system choose a free port; the flags turn distributed GC on and keepAlive
    // off.
    exporter_ = new BasicJeriExporter(TcpServerEndpoint.getInstance(0), ilf, true, false);               
    // Export runs last so listener_ and mdc_ are set before any call can arrive.
    stub_ = (RemoteEventListener)exporter_.export(this);
  }
  
  public RemoteEventListener getStub() {
    return stub_;
  }
  
  /**
   * Ends the export, so the stub takes no more calls and its server endpoint is released.
   */
  public void unexport() {
    // Passing true unexports even while calls are still in progress.
    exporter_.unexport(true);
  }
  
  public boolean equals(Object obj) {
    if(obj instanceof TopologyManagerEventListenerImpl) {
      // Two wrappers around equal listeners compare equal, matching hashCode below.
      return (((TopologyManagerEventListenerImpl)obj).listener_.equals(listener_));
    }
    else {
      return false;
    }
  }
  
  public int hashCode() {
    return listener_.hashCode();
  }  
  
  private void setLogContext() {
    LogContext.create("service", mdc_);
  }
}
