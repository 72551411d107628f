/*
 * Lets one model serve both a tree view and a table view. The extra methods address a cell by tree
 * node rather than by row index, so a column value is read, tested or set on the node itself.
 */
package com.seldelor.proxy.api.presentation.common;

import java.io.Serializable;

import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

/**
 * A tree whose nodes are also the rows of a table; the columns give the values of each node.
 */
public interface TreeTableModel extends TreeModel, TableModel, Serializable
{
    public Object getValueAt(Object node, int column);

    public boolean isCellEditable(Object node, int column);

    public void setValueAt(Object value, Object node, int column);
}
