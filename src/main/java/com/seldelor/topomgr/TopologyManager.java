package com.seldelor.topomgr;

import com.seldelor.topomgr.events.TopologyManagerEventListener;

import java.rmi.RemoteException;

/**
 * Interface enables clients to both persist objects and also to listen
 * for persisted events.
 *
 */
public interface TopologyManager extends TopologyManagerPersistence {

     /**
      * Method for registering (anonymous) topology manager event listeners.
      *
      * @param listener The event listener to be notified when a topology event occurs.
      *
      * @throws RemoteException if error occurs on server side.
      */
     void registerEventListener(TopologyManagerEventListener listener) throws RemoteException;

     /**
      * Method for deregistering (anonymous) topology manager event listeners.
      *
      * @param listener The event listener to be removed.
      *
      * @throws RemoteException if error occurs on server side.
      */
     void deregisterEventListener(TopologyManagerEventListener listener) throws RemoteException;

     /**
      * Method that associates a name with a topology manager event listener.
      *
      * @param listener The event listener to be notified when a topology event occurs.
      *
      * @param name The event listener name associated with the listener.
      *
      * @throws RemoteException if error occurs on server side.
      */
     void registerEventListener(TopologyManagerEventListener listener, String name) throws RemoteException;
}
