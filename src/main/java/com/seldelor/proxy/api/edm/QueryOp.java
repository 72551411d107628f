/*
 * Validated query operator code with an optional array class name. The codes are grouped by size:
 * 1 to 8 for text matches and null tests, 10 to 60 for comparisons, 100 to 300 for negation and
 * case functions, 1000 and 2000 for the logical connectives, and 10000 for array containment. The
 * constructor rejects codes it does not support, and toString gives a label for each.
 * QueryContext.genNewTmpVarForArray reads the array class.
 */
package com.seldelor.proxy.api.edm;

import java.io.Serializable;

public class QueryOp implements Serializable {
    
    public static final int OP_EQUALS = 1;
    public static final int OP_NOT_EQUALS = 2;
    public static final int OP_STARTS_WITH= 3;
    public static final int OP_ENDS_WITH = 4;
    public static final int OP_CONTAINS = 5;
    public static final int OP_REGEXP = 6;
    public static final int OP_IS_NULL = 7;
    public static final int OP_NOT_NULL = 8;
    
    public static final int OP_EQ = 10;
    public static final int OP_NEQ = 20;
    public static final int OP_GT = 30;
    public static final int OP_GE = 40;
    public static final int OP_LT = 50;
    public static final int OP_LE = 60;
    public static final int OP_NOT = 100;    
    public static final int OP_LOWER = 200;
    public static final int OP_UPPER = 300;
    
    public static final int OP_OR = 1000;
    public static final int OP_AND = 2000;
    public static final int OP_ARRAY_CONTAINS = 10000;

    /**
     * OP_NOOP, like OP_REGEXP, is not among the codes init accepts, so constructing a QueryOp with
     * either one throws EDMException.
     */
    public static final int OP_NOOP = 0;
    
    private int op_;
    private String arrayClass_;

    public QueryOp(int op, String arrayClass) throws EDMException
    {
        init(op, arrayClass);
    }
    
    public QueryOp(int op) throws EDMException
    {
        init(op, null);
    }
    
    /**
     * Every accepted case falls through to the same assignment, and arrayClass is stored for any
     * code, not only OP_ARRAY_CONTAINS.
     */
    private void init(int op, String arrayClass) throws EDMException
    {
        switch( op )
        {
            case OP_EQUALS:
            case OP_NOT_EQUALS:
            case OP_STARTS_WITH:
            case OP_ENDS_WITH:
            case OP_CONTAINS:
                case OP_IS_NULL:
                case OP_NOT_NULL:
                    
                case OP_EQ:
                case OP_NEQ:
                case OP_GT:
                case OP_GE:
                case OP_LT:
                case OP_LE:
                case OP_NOT:
                    
                case OP_LOWER:
                case OP_UPPER:
                    
                case OP_ARRAY_CONTAINS:
                case OP_OR:
                case OP_AND:
                    op_ = op;
                arrayClass_ = arrayClass;
                break;
            default:
                throw new EDMException( "Unsupported query operation: " + op );
        }
    }
    
    public int getOp()
    {
        return op_;
    }
    
    public String getArrayClass() {
        return arrayClass_;
    }
    
    /**
	 * @return a string representing the operation
	 */
    public String toString()
	{
    	// Each code init accepts has a label here: OP_GE gives ">=", and OP_ARRAY_CONTAINS with
    	// class "Foo" gives "[class: Foo, array contains]".
    	switch(op_)
    	{
	    	case OP_EQUALS: return "Equals";
	    	case OP_NOT_EQUALS: return "Not equals";
	    	case OP_STARTS_WITH: return "Starts with";
	    	case OP_ENDS_WITH: return "Ends with";
	    	case OP_CONTAINS: return "Contains";
	    	case OP_IS_NULL: return "is null";
	    	case OP_NOT_NULL: return "is not null";
                
	    	case OP_EQ: return "==";
	    	case OP_NEQ: return "!=";
	    	case OP_GT: return ">";
	    	case OP_GE: return ">=";
	    	case OP_LT: return "<";
	    	case OP_LE: return "<=";
	    	case OP_NOT: return "!";
    	
	    	case OP_LOWER: return "Lower";
	    	case OP_UPPER: return "Upper";
                    
	    	case OP_OR: return "or";
	    	case OP_AND: return "and";
	    	
	    	case OP_ARRAY_CONTAINS: return "[class: "+arrayClass_+", array contains]";
	    	
    	}
    	// Reached only for codes without a case above, which init does not store.
    	return "";
	}
}
