/*
 * Represents a graph node as a ViewComponent with three flags: hide-if-not-linked,
 * included-by-reference and is-host. The flags are plain state behind accessors, and toString
 * renders either a detailed or a short line.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.model.Guid;

public class GraphNodeComponent extends ViewComponent {

    private boolean hideIfNotLinked = false;
    private boolean includedByReference = false;
    private boolean isHost = false;

    public GraphNodeComponent(){
    }

    /**
     * Only guid is set here, leaving componentType at 0, which ViewComponent.type() reports as
     * "Node"; the display-name constructor below leaves it at 0 as well.
     */
    public GraphNodeComponent(Guid ident){
	this.guid = ident;
    }

    public GraphNodeComponent(String aName, String dName, int category, String cName,
			      Guid ident, int type, ViewDescriptor vd){
	super(aName, dName, category, cName, ident, type, vd);
    }

    public GraphNodeComponent(String dName) {
	this.displayName = dName;
    }


    public boolean getHideIfNotLinked() {
	return hideIfNotLinked;
    }

    public void setHideIfNotLinked(boolean hide) {
	this.hideIfNotLinked = hide;
    }

    public boolean getIncludedByReference() {
	return includedByReference;
    }

    public void setIncludedByReference(boolean inclByRef) {
	this.includedByReference = inclByRef;
    }

    
    public boolean getIsHost() {
	return isHost;
    }

    public void setIsHost(boolean host) {
	this.isHost = host;
    }

    /**
     * TopologyGraphModel.toString prints each member of a node group through this method, one per
     * line.
     */
    public String toString(){
	StringBuffer sbuf = new StringBuffer();
	if(DETAILED_OUTPUT){
	    sbuf.append("Graph node: [");
	    sbuf.append("display name: " + this.displayName);
	    sbuf.append(", admin name: " + this.adminName);
	    sbuf.append(", id: " + this.guid);
	    sbuf.append(", container id: " + this.containerId);
	    sbuf.append(", class: " + this.className);
	    sbuf.append(", hideIfNotLinked: " +this.hideIfNotLinked);
	    sbuf.append(", category: " + this.category());
	    // The sub-type is printed only when set, so a null collationSubType adds nothing to the
	    // line.
	    if (this.collationSubType != null) {
		sbuf.append(", sub-type: " + this.collationSubType);
	    }
	    sbuf.append(", type: " + this.type() + "]");
	}
	else {
	    sbuf.append("Node: [");
	    sbuf.append("Display name: " + this.displayName);
	    sbuf.append(", container id: " + this.containerId);
	    sbuf.append(", id: " + this.guid + "]");
	}
	return (sbuf.toString());
    }

}
