/*
 * Records a one-to-one comparison and resolves the compared class by name from whichever side
 * implements BaseJdoInterface, checking left first.
 */
package com.seldelor.comparison;

import com.seldelor.topomgr.jdo.BaseJdoInterface;

public class ObjectCompareResults extends OneToOneCompareResults
{
	Class objCls_;
	/**
	 * Constructor for compare results
	 *
	 */
	public ObjectCompareResults(Object left,
										 Object right)
	{
		super(left,right);
		try
		{
			if(left!=null && left instanceof BaseJdoInterface)
			{
				objCls_ = Class.forName(((BaseJdoInterface)left).getClassName());
			}
			else if(right!=null && right instanceof BaseJdoInterface)
			{
				objCls_ = Class.forName(((BaseJdoInterface)right).getClassName());
			}
		}
		catch(Exception ex)
		{
			// Any lookup failure, such as an unknown class name, leaves the class null, as it also
			// is when neither side qualifies.
			objCls_ = null;
		}
	}

	public Class getObjectClass()
	{
		return objCls_;
	}
}
