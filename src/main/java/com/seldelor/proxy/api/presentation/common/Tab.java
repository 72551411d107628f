/*
 * Forms a mutable node of a screen layout tree: a builder sets the name and layout, then appends
 * table data and child tabs in the order they appear. The getters hand out the live lists, so a
 * caller that adds to a returned list changes the tab itself.
 */
package com.seldelor.proxy.api.presentation.common;

import com.seldelor.proxy.api.presentation.detail.data.TabData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a screen layout: its name, its panel layout, the tables it shows and the tabs nested
 * in it, each in file order.
 */
public class Tab implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String layout;
    /**
     * Holds TabData elements; the capacity of 4 is only an initial sizing hint.
     */
    private List tabDataList = new ArrayList(4);
    /**
     * Holds child Tab elements, which makes the tabs a tree that DetailTableHelper walks
     * recursively.
     */
    private List tabList = new ArrayList(2);

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The panel layout, e.g. horizontalPanels or twoOverOnePanels.
     */
    public String getLayout()
    {
        return layout;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

    public List getTabDataList()
    {
        return tabDataList;
    }

    public void addTabData(TabData tabData)
    {
        tabDataList.add(tabData);
    }

    public List getTabList()
    {
        return tabList;
    }

    public void addTab(Tab tab)
    {
        tabList.add(tab);
    }
}
