/*
 * Base for comparison results that records the two sides being compared. Each model object is
 * reduced at construction to a display name for showing and an ObjectRef of guid and version for
 * locating it; any other value is kept as given. Subclasses decide what counts as empty.
 */
package com.seldelor.comparison;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.topomgr.PersistentObject;

public abstract class CompareResultsBase implements CompareResults
{
	Object left_;
	Object right_;

	ObjectRef leftObj_ = null;
	ObjectRef rightObj_ = null;

	public CompareResultsBase(Object left, Object right)
	{
		if (left instanceof ModelObject) {
			try {
				// Version stays 0 for model objects that are not persistent.
				long version = 0L;
				if (left instanceof PersistentObject) {
					version = ((PersistentObject)left).getVersion();
				}
				leftObj_ = new ObjectRef(((ModelObject)left).getGuid(), version);
				left_ = ((ModelObject)left).getDisplayName();
			} catch (Exception ex) {
				left_ = "unknown";
			}
		} else {
			left_ = left;
		}
		if (right instanceof ModelObject) {
			try {
				long version = 0L;
				if (right instanceof PersistentObject) {
					version = ((PersistentObject)right).getVersion();
				}
				rightObj_ = new ObjectRef(((ModelObject)right).getGuid(), version);
				right_ = ((ModelObject)right).getDisplayName();
			} catch (Exception ex) {
				// Same failure handling as the left side, so rightObj_ can be set while right_ is
				// "unknown".
				right_ = "unknown";
			}
		} else {
			right_ = right;
		}
	}

	public Object getLeft()
	{
		return left_;
	}

	public Object getRight()
	{
		return right_;
	}

	public ObjectRef getLeftObj()
	{
		return leftObj_;
	}

	public ObjectRef getRightObj()
	{
		return rightObj_;
	}

	public abstract boolean isEmpty();

	public void dump()
	{
		dump(0);
	}

	public void dump(int indent)
	{
		// Prints a single line: three tabs, then left and right values each in angle brackets.
		for (int i = 0; i < 3; i++) {
			System.out.print("\t");
		}
		System.out.println("<" + getLeft() + ">\t<" + getRight() + ">");
	}
}
