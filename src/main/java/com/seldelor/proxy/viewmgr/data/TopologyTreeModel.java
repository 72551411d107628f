/*
 * Extends the Swing DefaultTreeModel with a contained-object set and a cache flag, and renders the
 * tree for debugging: toString prints the root, then recurses depth-first through nodeToString,
 * one line per node.
 */
package com.seldelor.proxy.viewmgr.data;

import java.util.Enumeration;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TopologyTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;
	private Set containedObjects_;
	private boolean enableCache_;

	public TopologyTreeModel(DefaultMutableTreeNode root) {
		super(root);
	}

	public Set getContainedObjects() {
		return this.containedObjects_;
	}

	public void setContainedObjects(Set co) {
		this.containedObjects_ = co;
	}

	public boolean getIsEnableCache() {
		return this.enableCache_;
	}

	public void setIsEnableCache(boolean cache) {
		this.enableCache_ = cache;
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		// Every node, root included, is cast to TopologyTreeNode, so the tree must be built from
		// that class alone.
		TopologyTreeNode root = (TopologyTreeNode) this.getRoot();
		sbuf.append("\nRoot: ");
		sbuf.append(root.toDebugString());
		Enumeration enumr = root.children();

		while (enumr.hasMoreElements()) {
			sbuf.append(nodeToString((TopologyTreeNode) enumr.nextElement(), 1));
		}

		return (sbuf.toString());
	}

	private String nodeToString(TopologyTreeNode node, int level) {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("\n");

		// Each level adds one tab, so the root's children get one tab and their children get two.
		for (int i = 0; i < level; i++) {
			sbuf.append("\t");
		}

		sbuf.append("Child: " + node.toDebugString());
		Enumeration enumr = node.children();

		while (enumr.hasMoreElements()) {
			sbuf.append(nodeToString((TopologyTreeNode) enumr.nextElement(), (level + 1)));
		}

		return (sbuf.toString());
	}
}
