package com.seldelor.topomgr;

/**
 * Consolidating exception classes associated with the Topology Manager
 *
 */
public class TopologyException extends Exception {

    /**
     * Checked base of the topology errors; subclasses reuse these two constructors.
     */
    public TopologyException (){
        super();
    }

    public TopologyException (String msg){
        super(msg);
    }
}
