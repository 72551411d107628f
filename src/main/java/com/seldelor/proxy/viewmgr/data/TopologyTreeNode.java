/*
 * Wraps a user object in a Swing tree node and adds an integer status, which starts at CURRENT,
 * and a severity state, which starts at 1. toString gives the label shown in the tree,
 * toDebugString gives the user object's own text, and areEqual compares two nodes by their user
 * objects.
 */
package com.seldelor.proxy.viewmgr.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class TopologyTreeNode extends DefaultMutableTreeNode {
	private int status = CURRENT;
    private int  severityState = 1;
    public static final int DELETED = 1;
    public static final int CHANGED = 2;
    public static final int ADDED = 3;
    public static final int MODIFIED = 4;

    
    public TopologyTreeNode() {
		super();
	}

	public TopologyTreeNode(Object userObj) {
		super(userObj);
	}

	public String toString() {
		Object userObj = this.getUserObject();

		// A TreeNodeComponent shows its display name, and a missing user object gives an empty
		// label rather than an error.
		if (userObj == null) {
			return "";
		} else if (userObj instanceof TreeNodeComponent){
			return ((TreeNodeComponent)userObj).getDisplayName();
		} else {
			return (userObj.toString());
		}
	}

	public String toDebugString() {
		// Unlike toString, this needs a user object; a null one throws NullPointerException.
		return (this.getUserObject().toString());
	}
    
    public void setSeverityState(int state) {
      severityState = state;
    }

    public int getSeverityState() {
      return severityState;
    }

    public boolean areEqual(TopologyTreeNode that) {
		boolean retVal = false;
		Object thisUserObject = this.getUserObject();
		Object thatUserObject = that.getUserObject();

		if (thisUserObject == null && thatUserObject == null) {
			return true;
		}

		if (thisUserObject != null && thatUserObject != null) {
			// Tree components match by display id, so two with neither guid nor nodeId both report
			// "N/A" and compare equal; a null on one side only is unequal.
			if ((thisUserObject instanceof TreeNodeComponent) && (thatUserObject instanceof TreeNodeComponent)) {
				TreeNodeComponent lhs = (TreeNodeComponent) thisUserObject;
				TreeNodeComponent rhs = (TreeNodeComponent) thatUserObject;

				if (lhs.getDisplayId().equals(rhs.getDisplayId()))
					retVal = true;
			} else
				retVal = thisUserObject.equals(thatUserObject);
		} else
			retVal = false;

		return retVal;
	}

    public void setStatus(int status) {
      this.status = status;
    }

    public int getStatus() {
      return status;
    }
    
    public static final int CURRENT	  = 0;
    
}
