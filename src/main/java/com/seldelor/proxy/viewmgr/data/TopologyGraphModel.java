/*
 * Holds a topology graph as two lists of groups, each group a Map whose "groupContents" entry
 * lists GraphNodeComponents for node groups or GraphLinkComponents for link groups, beside
 * "groupName", "groupClass" and "groupActions" entries. The model is also an Iterator over the
 * nodes of all node groups in list order, driven by two transient cursors: one over the groups and
 * one over the current group's contents. resetIterator rewinds both cursors and runs from the
 * constructors, the group-list setters, setContainedObjects and deserialization. Removing a node
 * through the iterator also deletes the links whose from or to end equals that node's guid.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

public class TopologyGraphModel implements Serializable, Iterator {
    private static Logger log_ = LogFactory.getLogger("com.seldelor.proxy.viewmgr.TopologyGraphModel");

	private static final long serialVersionUID = 1L;
    private List nodeGroups_;
    private List linkGroups_;
    // The cursor is not sent with the model; readObject points it at the first group again.
    private transient ListIterator itNodeGroups_;
    /**
     * Points into the group that the groups cursor last returned; null when that group has no
     * contents list.
     */
    private transient ListIterator itGroupContents_;
    private Set containedObjects_;
    private int  graphType_;
    private boolean enableCache_;
    
    public static final int REGULAR_GRAPH = 1;
    public static final int BUS_GRAPH = 2;

    public static final int SERVICE_DEPENDENCY_LINK = 1;
    public static final int LOGICAL_DEPENDENCY_LINK = 2;
    public static final int CLUSTER_DEPENDENCY_LINK = 3;
    public static final int J2EE_DOMAIN_DEPENDENCY_LINK = 4;
    public static final int APPLICATION_CONTAINMENT_LINK = 5;
    public static final int HOST_DEPENDENCY_LINK = 6;
    public static final int L2_CONNECTIVITY_LINK = 7;
    public static final int L3_CONNECTIVITY_LINK = 8;

    public static final int DOMAIN_MEMBERSHIP_GROUP = 1;
    public static final int APPCLUSTER_MEMBERSHIP_GROUP = 2;
    
    private static boolean DETAILED_OUTPUT = true;

    public TopologyGraphModel() {
	this.resetIterator();
    }

    public TopologyGraphModel(int type) {
        this.graphType_ = type;
        this.resetIterator();
    }
    
    public TopologyGraphModel(List ng, List lg){
	this.nodeGroups_ = ng;
	this.linkGroups_ = lg;
	this.resetIterator();
    }

    
    public int getGraphType() {
	return this.graphType_;
    }

    public void setGraphType(int type) {
        this.graphType_ = type;
    }
    
    public List	getNodeGroups(){
	return this.nodeGroups_;
    }

    public void setNodeGroups(List ng){
	this.nodeGroups_ = ng;
	this.resetIterator();
    }

    public void addNodeGroup(Map ng){
	if(this.nodeGroups_ == null){
	    // The list is created on the first add; unlike setNodeGroups, adding does not rewind the
	    // iterator cursors.
	    nodeGroups_ = Collections.synchronizedList(new Vector());
	}
	this.nodeGroups_.add(ng);
    }

    public List	getLinkGroups(){
	return this.linkGroups_;
    }

    public void setLinkGroups(List lg){
	this.linkGroups_ = lg;
	this.resetIterator();
    }

    public void addLinkGroup(Map lg){
	if(this.linkGroups_ == null){
	    this.linkGroups_ = Collections.synchronizedList(new Vector());
	}
	this.linkGroups_.add(lg);
    }

    public Set getContainedObjects() {
	return this.containedObjects_;
    }

    public void setContainedObjects(Set co) {
	this.containedObjects_ = co;
	this.resetIterator();
    }

    public String toString(){
	StringBuffer sbuf = new StringBuffer();
	if(this.nodeGroups_ != null){
	    Map m = null;
	    Collection l = null;
	    List l1 = null;
	    GraphNodeComponent o = null;
	    Object o1 = null;
	    Iterator it, it1;
	    // Group numbers come from previousIndex() + 1, so they are one-based: the first group
	    // prints as "Group #1".
	    ListIterator lit = this.nodeGroups_.listIterator(0);
	    while(lit.hasNext()){
		m = (Map)lit.next();
		sbuf.append("\n***** Group #" + (lit.previousIndex() + 1) + " [NODE]:\n");
		sbuf.append("Group name: " + m.get("groupName") + "\n");
		sbuf.append("Group class: " + m.get("groupClass") + "\n");
		l = (Collection)m.get("groupContents");
		if(l != null){
		    sbuf.append("Group contents:");
		    for(it = l.iterator(); it.hasNext();){
			o = (GraphNodeComponent)it.next();
			sbuf.append("\n\t" + o.toString());
		    }
		    // Actions are printed only inside the contents check, so a group with actions but no
		    // "groupContents" entry shows neither.
		    l1 = (List)m.get("groupActions");
		    if(l1 != null){
			sbuf.append("\nGroup actions:");
			for(it1 = l1.iterator(); it1.hasNext();){
			    o1 = it1.next();
			    sbuf.append("\n\t" + o1);
			}
		    }
		}
	    }
	}
	if(this.linkGroups_ != null){
	    Map m = null;
	    List l = null;
	    GraphLinkComponent o = null;
	    Iterator it;
	    ListIterator lit = this.linkGroups_.listIterator();
	    while(lit.hasNext()){
		m = (Map)lit.next();
		sbuf.append("\n***** Group #" + (lit.previousIndex() + 1) + " [LINK]:\n");
		sbuf.append("Group name: " + m.get("groupName") + "\n");
		l = (List)m.get("groupContents");
		if(l != null){
		    sbuf.append("Group contents:");
		    for(it = l.iterator(); it.hasNext();){
			o = (GraphLinkComponent)it.next();
			sbuf.append("\n\t" + o.toString());
		    }
		}
	    }
	}
	// The buffer is still empty here only when neither list holds a group, since each group writes
	// a header.
	if(sbuf.length() == 0){
	    sbuf.append("Empty graph");
	}
	return(sbuf.toString());
    }

// Iterator implementation:
    public boolean hasNext(){
	// hasNext does the group advancing: it consumes groups until one has a non-empty contents list
	// and points the contents cursor at it. Because resetIterator already took the first group,
	// the loop goes on from the second. Example: groups holding 2, 0 and 1 nodes yield 2 nodes,
	// skip the empty group, yield 1, and then hasNext rewinds to the start and returns false, so a
	// new pass can follow.
	if(this.itNodeGroups_ == null){
	    return false;
	}
	else if(this.itGroupContents_ != null && this.itGroupContents_.hasNext()){
	    return true;
	}
	else {
	    this.itGroupContents_ = null;
	    Map ng;
	    List gc;
	    while(this.itNodeGroups_.hasNext()){
		ng = (Map)this.itNodeGroups_.next();
		gc = (List)ng.get("groupContents");
		if(gc != null && gc.size() > 0){
		    this.itGroupContents_ = gc.listIterator();
		    return true;
		}
	    }
	    this.resetIterator();
	    return false;
	}
    }

    public Object next() throws NoSuchElementException {
	// next() never moves to another group, so callers must call hasNext() before each next();
	// without it, next() throws at a group boundary even when later groups hold nodes.
	if(this.itNodeGroups_ == null || this.itGroupContents_ == null){
	    log_.error("next() found null node groups or contents, throwing NoSuchElementException");
	    throw new NoSuchElementException("No more graph nodes available");
	}
	else if(this.itGroupContents_.hasNext()){
	    return this.itGroupContents_.next();
	}
	else {
	    log_.error("next() found no nodes left in group contents, throwing NoSuchElementException");
	    throw new NoSuchElementException("No elements available");
	}
    }

    public void remove() throws IllegalStateException {
        // The element removed is the one just before the contents cursor, normally the one next()
        // last returned; previous() steps back over it so the list iterator's remove() can delete
        // it.
        if (itGroupContents_ != null && itGroupContents_.hasPrevious()) {
  	    GraphNodeComponent gnc = (GraphNodeComponent)itGroupContents_.previous();
    	    Guid id = gnc.getGuid();
    	    itGroupContents_.remove();
    	    // A node without a guid cannot match any link endpoint, so removal stops after the
    	    // node itself.
    	    if (id == null) {
    	        return;
    	    }
    	
        // drop every link attached to the removed node
        if (linkGroups_ != null) {
            Iterator it = linkGroups_.iterator();
            while (it.hasNext()) {
                Map m = (Map)it.next();
                Collection gc = (Collection)m.get("groupContents");
                if (gc == null) {
                    continue;
                }
                Iterator itGc = gc.iterator();
                while (itGc.hasNext()) {
                    GraphLinkComponent link = (GraphLinkComponent)itGc.next();
                    // Links are removed through their group's own iterator, so both ends are
                    // checked in a single pass over each link group.
                    if (link.getFromNode().equals(id)) {
                        itGc.remove();
                    } else if (link.getToNode().equals(id)) {
                        itGc.remove();
                    }
                }
            }
        }
    	
    } else {
     log_.error("remove() found that the iterator is null or has no element to be removed, throwing IllegalStateException");
      throw new IllegalStateException("No element available for removal");
    	}
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
	in.defaultReadObject();
	this.resetIterator();
    }

    /**
     * Rewinding consumes the first group with next(), so itGroupContents_ starts on that group's
     * contents and hasNext continues from the second group. With an empty list, itNodeGroups_ is
     * an exhausted cursor and itGroupContents_ stays null.
     */
    private void resetIterator(){
	this.itNodeGroups_ = null;
	this.itGroupContents_ = null;
	if(this.nodeGroups_ != null){
	    Map ng;
	    Object gc;
	    this.itNodeGroups_ = this.nodeGroups_.listIterator(0);
	    if(this.itNodeGroups_.hasNext()){
		ng = (Map)this.itNodeGroups_.next();
		gc = ng.get("groupContents");
		if(gc != null){
		    this.itGroupContents_ = ((List)gc).listIterator(0);
		}
	    }
	}
    }
    
    
    public boolean getIsEnableCache() {
	return this.enableCache_;	
    }

    public void setIsEnableCache(boolean cache) {
	this.enableCache_ = cache;	
    }
    
}
