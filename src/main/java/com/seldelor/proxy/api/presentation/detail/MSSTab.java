package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.DetailPanelTab;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.custom.MSSInfoTableGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * The MSS Info tab: one table of the management software systems that know the object. It is
 * empty until fillIn is called.
 */
public class MSSTab extends DetailPanelTab
{
    private static final long serialVersionUID = 1L;

    private transient Layout layout;
    private transient Guid id;
    private transient long version;
    private transient SessionContext session;

    public MSSTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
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
        tableContent.setName("MSS Info");
        addTable(new MSSInfoTableGenerator(id, version, tableContent, session).getModel());
    }
}
