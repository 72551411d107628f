/*
 * A subclass of ObjectCompareResults that adds no behaviour; both constructors pass the left and
 * right values straight to the superclass.
 */
package com.seldelor.comparison;

import com.seldelor.topomgr.jdo.BaseJdoInterface;

public class BlobCompareResults extends ObjectCompareResults {
	public BlobCompareResults(BaseJdoInterface leftObj, BaseJdoInterface rightObj) {
	  super (leftObj, rightObj);
	}

	public BlobCompareResults(Object leftObj, Object rightObj) {
	  super (leftObj, rightObj);
	}
}
