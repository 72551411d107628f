package com.seldelor.topomgr;

/**
 * Exception thrown when property key is null.
 */
public class MissingKeyException extends TopologyException {

    /**
     * Raised for a null property key; TopologyException handlers also catch it.
     */
    public MissingKeyException (){
        super();
    }

    public MissingKeyException (String msg){
        super(msg);
    }
}
