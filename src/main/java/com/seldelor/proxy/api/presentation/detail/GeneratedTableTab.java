/*
 * Serves as the base of the custom tabs: the constructor keeps the object's guid, version, session
 * and layout, and each subclass's fillIn runs a table generator with them and adds the resulting
 * model as the tab's only table. newTableContent builds the table description that the generator
 * needs.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.common.DetailPanelTab;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.securitymgr.client.SessionContext;

/**
 * A tab holding the one table that a table generator builds for the object under id. It is empty
 * until fillIn is called.
 */
public abstract class GeneratedTableTab extends DetailPanelTab
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient like the other context fields, so they are not serialized with the tab; fillIn and
     * newTableContent have them only on the instance that was constructed.
     */
    private transient Layout layout;
    protected transient Guid id;
    protected transient long version;
    protected transient SessionContext session;

    protected GeneratedTableTab(Tab tabType, Layout layout, Guid id, long version, SessionContext session)
    {
        super(tabType);
        this.layout = layout;
        this.id = id;
        this.version = version;
        this.session = session;
    }

    /**
     * @return the content of a plain table of the layout's class, with that name
     */
    protected TableContent newTableContent(String name)
    {
        TableContent tableContent = new TableContent();
        // The class name comes from the layout, so layout must be non-null when this runs.
        tableContent.setClassName(layout.getName());
        tableContent.setLayout("table");
        tableContent.setName(name);
        return tableContent;
    }

    public abstract void fillIn();
}
