/*
 * Fills its single table from an MSSInfoTableGenerator run for the id, version and session that
 * GeneratedTableTab keeps; the content is named "MSS Info" and takes the layout's name as its
 * class.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.MSSInfoTableGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * The MSS Info tab: one table of the management software systems that know the object.
 */
public class MSSTab extends GeneratedTableTab
{
    private static final long serialVersionUID = 1L;

    public MSSTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
    {
        super(tabType, layout, id, version, session);
    }

    public void fillIn()
    {
        addTable(new MSSInfoTableGenerator(id, version, newTableContent("MSS Info"), session).getModel());
    }
}
