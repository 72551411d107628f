/*
 * Fills its single table from an ExtAttrTableGenerator run for the id, version and session that
 * GeneratedTableTab keeps; the content is named "Extended Attributes" and takes the layout's name
 * as its class.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.ExtAttrTableGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * The Extended Attributes tab: one table of the extended attributes of the object.
 */
public class ExtAttrTab extends GeneratedTableTab
{
    private static final long serialVersionUID = 1L;

    public ExtAttrTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
    {
        super(tabType, layout, id, version, session);
    }

    public void fillIn()
    {
        addTable(new ExtAttrTableGenerator(id, version, newTableContent("Extended Attributes"), session).getModel());
    }
}
