/*
 * Holds one directed graph edge between two node ids, with a link-type code, an optional label and
 * tooltip, an editable-label flag and a bold flag, on top of the shared ViewComponent fields. Both
 * id-taking constructors set the component type to 1, which ViewComponent.type() reports as
 * "Link", and build the display name from the two endpoint ids. toString prints a long or a short
 * form depending on the shared DETAILED_OUTPUT flag.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;

public class GraphLinkComponent extends ViewComponent {
    private static Logger log_ = LogFactory.getLogger("com.seldelor.proxy.viewmgr.GraphLinkComponent");
    protected Guid fromNode;
    protected Guid toNode;
    protected int  linkType;
    protected boolean labelEditable = false; //whether or not label may be edited
    protected String  label;	      //this might be the same as display name
    protected String  tooltip;
    protected boolean boldSetting = false;

    public GraphLinkComponent(){
    }

    public GraphLinkComponent(Guid from, Guid to, int lt){
	log_.debug("GraphLinkComponent(" + from + ", " + to + ", " + lt + ")");
	this.fromNode = from;
	this.toNode = to;
	this.linkType = lt;
	setComponentType(1); // link
	// The endpoints are assigned before this call because displayName() builds its text from them;
	// for ids A and B the name becomes "Link from A to B".
	setDisplayName(this.displayName());
	adminName = "n/a";					   
    }

    public GraphLinkComponent(Guid from, Guid to, Guid dependencyId, int lt){
	log_.debug("GraphLinkComponent(" + from + ", " + to + ", " + lt + ")");
	this.fromNode = from;
	this.toNode = to;
	// Unlike the three-argument constructor, this one sets guid, and ViewComponent's equals and
	// hashCode compare on guid alone.
	this.guid = dependencyId;
	this.linkType = lt;
	this.componentType = 1; // link
	this.displayName = this.displayName();
	this.adminName = "n/a";					   
    }

    public Guid getFromNode(){
	return fromNode;
    }

    public void setFromNode(Guid fn){
	this.fromNode = fn;
    }

    public Guid getToNode(){
	return toNode;
    }

    public void setToNode(Guid tn){
	this.toNode = tn;
    }

    public int getLinkType(){
	return linkType;
    }

    public void setLinkType(int lt){
	this.linkType = lt;
    }

    public boolean getLabelEditable(){
	return labelEditable;
    }

    public void setLabelEditable(boolean lblEdit){
	this.labelEditable = lblEdit;
    }

    public String getLabel(){
	return label;
    }

    public void setLabel(String lbl){
	this.label = lbl;
    }
    
    public String getTooltip(){
        return tooltip;
    }

    public void setTooltip(String tltp){
	this.tooltip = tltp;
    }

    public boolean getBoldSetting(){
	return boldSetting;
    }

    public void setBoldSetting(boolean bld){
	this.boldSetting = bld;
    }

    public String toString(){
	StringBuffer sbuf = new StringBuffer();
	// DETAILED_OUTPUT is the static flag in ViewComponent, so ViewComponent.setDetailedOutput
	// switches this format for every component at once.
	if(DETAILED_OUTPUT){
	    sbuf.append("Link: [From obj id: " + fromNode);
	    sbuf.append(", To obj id: " + toNode);
	    sbuf.append(", Display name: " + displayName);
	    sbuf.append(", Admin name: " + adminName);
	    sbuf.append(", Container id: " + containerId);
	    sbuf.append(", type: " + this.type());
	    sbuf.append(", editable: " + this.labelEditable + "]");
	}
	else {
	    sbuf.append("Link: [From obj id: " + fromNode);
	    sbuf.append(", To obj id: " + toNode);
	    sbuf.append(", editable: " + this.labelEditable + "]");
	}
	return (sbuf.toString());
    }

    /**
     * Computed from the current endpoints on each call, so it can differ from the stored
     * displayName after setFromNode or setToNode.
     */
    public String displayName(){
	return ("Link from " + fromNode + " to " + toNode);
    }
}
