/*
 * Describes a tree node as a ViewComponent with a list of actions, an integer node context and a
 * string node id. getDisplayId picks the identifier the node shows and is compared by, and
 * toString prints it in a detailed or a short form.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.model.Guid;

import java.util.List;

public class TreeNodeComponent extends ViewComponent {
    protected List actions;
    protected int nodeContext = DEFAULT_NODE_CONTEXT;
    public static final int DEFAULT_NODE_CONTEXT = 1;
    public static final int FULL_APPLICATION_NODE_CONTEXT = 2;
    protected String nodeId; //id that can be displayed in top-level folder

    public TreeNodeComponent(String aName, String dName, int category, String cName,
			     Guid ident, int type, ViewDescriptor vd){
	super(aName, dName, category, cName, ident, type, vd);
    }

    /**
     * Only the display name is set, so componentType stays 0 and type() reports "Node" rather than
     * "Tree Node" unless setComponentType is called.
     */
    public TreeNodeComponent(String dName) {
	this.displayName = dName;
    }

    public List getActions(){
	return actions;
    }

    public void setActions(List acts){
	this.actions = acts;
    }

    public String getNodeId(){
	return nodeId;
    }

    public void setNodeId(String nid){
	this.nodeId = nid;
    }

    public int getNodeContext() {
        return nodeContext;
    }

    public void setNodeContext(int nc) {
        nodeContext = nc;
    }

    public String toString(){
	StringBuffer sbuf = new StringBuffer();
	if(DETAILED_OUTPUT){
	    sbuf.append("Tree node: [");
	    sbuf.append("Display name: " + this.displayName);
	    sbuf.append(", Admin name: " + this.adminName);
	    sbuf.append(", id: " + this.getDisplayId());
	    sbuf.append(", container id: " + this.containerId);
	    sbuf.append(", class: " + this.className);
	    sbuf.append(", category: " + this.category());
            sbuf.append(", node context: " + this.nodeContext);
	    if(this.collationSubType != null){
		sbuf.append(", sub-type: " + this.collationSubType);
	    }
	    sbuf.append(", type: " + this.type() + "]");
	}
	else {
	    sbuf.append("Tree node: [");
	    sbuf.append("Display name: " + this.displayName);
	    sbuf.append(", container id: " + this.containerId);
	    sbuf.append(", id: " + this.getDisplayId() + "]");
	}
	return (sbuf.toString());
    }

    /**
     * Precedence is guid, then nodeId, then the literal "N/A"; for example, a node with no guid
     * and nodeId "x" reports "x". TopologyTreeNode.areEqual compares nodes by this value.
     */
    public Object getDisplayId(){
	if (this.guid != null)
	    return this.guid;
	else if (this.nodeId != null)
	    return this.nodeId;
	else
	    return "N/A";
    }

}
