package com.seldelor.topomgr;

/**
 * Exception thrown when only one of the parameters are set.
 * Correct usage is, either all parameters are null or all are non-null.
 */
public class InvalidParameterException extends TopologyException {

    /**
     * Raised when parameters are mixed; all null or all non-null is valid.
     */
    public InvalidParameterException (){
        super();
    }

    public InvalidParameterException (String msg){
        super(msg);
    }
}
