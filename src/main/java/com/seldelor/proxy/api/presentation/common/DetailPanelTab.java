/*
 * A detail panel tab has a Tab type, a list of DetailTableModel tables and a list of nested
 * sub-tabs. Both lists start empty, and the getters return the same lists that addTable and addTab
 * fill.
 */
package com.seldelor.proxy.api.presentation.common;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class DetailPanelTab implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List tableList = null;
    private List tabList = null;
    private Tab tabType = null;

   

    public Tab getTabType()
    {
        return tabType;
    }

    public DetailPanelTab(Tab tabType)
    {
        this.tableList = new Vector(4);
        this.tabList = new Vector(4);
        this.tabType = tabType;
    }

    public void addTable(DetailTableModel detailTable)
    {
        tableList.add(detailTable);
    }
    
    /**
     * Sub-tabs are DetailPanelTab objects too, so tabs can nest to any depth.
     */
    public void addTab(DetailPanelTab tab)
    {
    	tabList.add(tab);
    }
    
    public List getTabs()
    {
    	return tabList;
    }
    
    public List getTables()
    {
        return tableList;
    }

   
}
