/*
 * Holds one detail-view layout: a name, a type and a display name, flags for which info sections
 * (admin, MSS, artifact, extended attributes) it carries, and an ordered list of Tab objects. Tabs
 * are appended with addTab and found again by name with getTab, which scans the list in insertion
 * order.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.common.Tab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Layout implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean isHasExtAttrs() {
		return hasExtAttrs;
	}

	public void setHasExtAttrs(boolean hasExtAttrs) {
		this.hasExtAttrs = hasExtAttrs;
	}

	public boolean isHasMssInfo() {
		return hasMssInfo;
	}

	public void setHasMssInfo(boolean hasMssInfo) {
		this.hasMssInfo = hasMssInfo;
	}

	public boolean isHasArtifactInfo() {
		return hasArtifactInfo;
	}

	public void setHasArtifactInfo(boolean hasArtifactInfo) {
		this.hasArtifactInfo = hasArtifactInfo;
	}

	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Raw list whose initial capacity of 5 is only a sizing hint; it keeps tabs in the order
	 * addTab received them, and duplicates are allowed.
	 */
	private List tabList=new ArrayList(5);
    private static Logger logger=LogFactory.getLogger("Layout");
    private String name=null;
    private String type=null;
    private String displayName=null;
    private boolean hasAdminInfo=false;
    private boolean hasMssInfo=false;
    private boolean hasArtifactInfo=false;
    private boolean hasExtAttrs=false;

    /**
     * Linear search comparing each tab's name to tabName with equals; the first match wins when
     * names repeat, and null is returned when nothing matches or the list is empty.
     */
    public Tab getTab(String tabName){
        Iterator it=tabList.iterator();
        Tab tab=null;
        while(it.hasNext()){
            tab=(Tab)it.next();
            if( tab.getName().equals(tabName) )
                return tab;
        }
        return null;
    }

    public boolean isHasAdminInfo(){
        return hasAdminInfo;
    }

    public void setHasAdminInfo(boolean hasAdminInfo){
        this.hasAdminInfo=hasAdminInfo;
    }

    public void addTab(Tab tab){
        tabList.add(tab);
    }

    /**
     * Returns the internal list itself, so callers that add or remove entries change this layout's
     * tabs directly.
     */
    public List getTabList(){
        return tabList;
    }

    public void setName(String name){
        this.name=name;
    }

    public String getName(){
        return name;
    }

}
