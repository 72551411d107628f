/*
 * Holds a detail panel's tabs in order as DetailPanelTab objects. Callers append a tab or insert
 * it at a position, and getTabs returns the same list that later adds change.
 */
package com.seldelor.proxy.api.presentation.common;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class DetailPanelModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List tabs;
    
    public DetailPanelModel()
    {
        this.tabs = new Vector(4);
    }
    
    
    /**
     * Inserts at location and shifts later tabs right; location must be in 0..size or Vector
     * throws.
     */
    public void addTab(DetailPanelTab detailPanelTab,int location)
    {
        this.tabs.add(location,detailPanelTab);    
    }
    
    public void addTab(DetailPanelTab detailPanelTab)
    {
        this.tabs.add(detailPanelTab);    
    }
 
    
    
    public List getTabs()
    {
        return tabs;
    }

    public void setTabs(List tabs)
    {
        this.tabs = tabs;
    }

   

}
