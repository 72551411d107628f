package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.DetailPanelTab;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.IRInfoTableGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * The Artifact Info tab: the table of incident records related to the object. It is empty until
 * fillIn is called.
 */
public class ArtifactInfoTab extends DetailPanelTab
{
    private static final long serialVersionUID = 1L;

    private transient Layout layout;
    private transient Guid id;
    private transient long version;
    private transient SessionContext session;

    public ArtifactInfoTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
    {
        super(tabType);
        this.layout = layout;
        this.id = id;
        this.version = version;
        this.session = session;
    }

    public void fillIn()
    {
        TableContent tableContent = new TableContent();
        tableContent.setClassName(layout.getName());
        tableContent.setLayout("table");
        tableContent.setName(DetailPanelEnums.IRS);
        addTable(new IRInfoTableGenerator(id, version, tableContent, session).getModel());
    }
}
