/*
 * Abstract base shared by tree, graph-node and graph-link components: it keeps names, a category
 * code, class and collation names, a guid, a container id, a type code and a view descriptor.
 * category() and type() turn the integer codes into labels, and equality and hashing rest on guid
 * alone. DETAILED_OUTPUT is one static flag for all subclasses, switched by setDetailedOutput and
 * read by their toString methods.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.model.Guid;

import java.io.Serializable;

public abstract class ViewComponent implements Serializable{

    protected String adminName;
    protected String displayName;
    protected int    componentCategory;
    protected String className; // class name
    protected String collationSubType; //sub-class name
    protected String collationType; //Interface type
    protected Guid guid; //i.e. either an obj_id for model objects or a CE for nav objects
    protected Guid containerId;
    protected int componentType;
    protected boolean isManual = false;
    /**
     * Static, so setDetailedOutput changes the format for every component in the process, not for
     * one instance.
     */
    protected static boolean DETAILED_OUTPUT=true;
    protected ViewDescriptor viewDesc;

    public ViewComponent(){
    }

    public ViewComponent(String aName, String dName, int category, String cName,
			 Guid ident, int type, ViewDescriptor vd){
	this.adminName = aName;
	this.displayName = dName;
	this.componentCategory = category;
	this.className = cName;
	this.guid = ident;
	this.componentType = type;
	this.viewDesc = vd;
    }

    public String getAdminName(){
	return adminName;
    }

    public void setAdminName(String aName){
	this.adminName = aName;
    }
    
    public String getDisplayName(){
	return displayName;
    }

    public void setDisplayName(String dName){
	this.displayName = dName;
    }

    public int getComponentCategory(){
	return componentCategory;
    }

    public void setComponentCategory(int category){
	this.componentCategory = category;
    }

    public String getClassName(){
	return className;
    }

    public void setClassName(String cName){
	this.className = cName;
    }

    public String getCollationSubType() {
	return collationSubType;
    }

    public void setCollationSubType(String sType){
	this.collationSubType = sType;
    }
    
    public String getCollationType(){
    return collationType;
    }

    public void setCollationType(String cType){
        this.collationType = cType;
    }


    public Guid getGuid(){
	return guid;
    }

    public void setGuid(Guid id_){
	this.guid = id_;
    }
    
    public Guid getContainerId(){
	return containerId;
    }

    public void setContainerId(Guid cid_){
	this.containerId = cid_;
    }


    public int getComponentType() {
	return componentType;
    }

    public void setComponentType(int ct) {
	this.componentType = ct;
    }

    public ViewDescriptor getViewDescriptor(){
	return viewDesc;
    }

    public void setViewDescriptor(ViewDescriptor vd) {
	this.viewDesc = vd;
    }


    public String category(){
	switch(this.componentCategory){
	case 0:
	    return ("Model Object");
	    
	case 1:
	    return ("Navigational Object");
	    
	// Any category other than 0 or 1 yields this error label instead of throwing.
	default:
	    return ("Error: Undefined Category");
	}
    }

    public String type(){
	switch(componentType) {
	case 0:
	    return ("Node");

	case 1:
	    return ("Link");

	// Every code other than 0 and 1 is reported as a tree node, so an unexpected value is not
	// flagged.
	default:
	    return ("Tree Node");
	}
    }
    
    public static void setDetailedOutput(boolean flag){
	DETAILED_OUTPUT = flag;
    }

    /**
     * Depends on guid only and needs it non-null; it agrees with equals, so components with equal
     * guids count as one element in hash-based sets.
     */
    public int hashCode() {
	return this.guid.hashCode();
    }

    public boolean equals(Object obj) {
	// Any two ViewComponents with equal guids are equal regardless of subclass or other fields,
	// for example a node and a link that share a guid; other objects fall back to identity.
	if(obj instanceof ViewComponent) {
	    ViewComponent other = (ViewComponent)obj;
	    return(this.guid.equals(other.guid));
	} else 
	    return(super.equals(obj));
    }
    
    public abstract String toString();

}
