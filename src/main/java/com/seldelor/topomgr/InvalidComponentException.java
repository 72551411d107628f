package com.seldelor.topomgr;

/**
 * Exception thrown when object associated with an ID is not an IPropertiedComponent/IRelationship/INodeObject
 */
public class InvalidComponentException extends TopologyException {

    /**
     * Extends TopologyException, so handlers catching the base also catch this.
     */
    public InvalidComponentException (){
        super();
    }

    public InvalidComponentException (String msg){
        super(msg);
    }
}
