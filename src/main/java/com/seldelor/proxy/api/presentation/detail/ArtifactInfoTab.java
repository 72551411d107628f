/*
 * Fills a generated table tab whose single table an IRInfoTableGenerator builds for the object id
 * at the stored version and session. The content is named by DetailPanelEnums.IRS and takes its
 * class name from the layout.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.IRInfoTableGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * The Artifact Info tab: the table of incident records related to the object.
 */
public class ArtifactInfoTab extends GeneratedTableTab
{
    private static final long serialVersionUID = 1L;

    public ArtifactInfoTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
    {
        super(tabType, layout, id, version, session);
    }

    public void fillIn()
    {
        addTable(new IRInfoTableGenerator(id, version, newTableContent(DetailPanelEnums.IRS), session).getModel());
    }
}
