/*
 * Keeps one PresentationServerStub, created on first use over the same store and security manager
 * as the StubServerFixture server. Because of this, objects written by put or load are what
 * presentation calls read. Tests get a session id from login, fill the store, request a details
 * panel, and then pick values out of it with getTable, getColumn, getProperty and getTableNames.
 * Cells that are generators are turned into their values, so assertions compare plain text.
 */
package com.seldelor.proxy.api.presentation;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.DetailPanelTab;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.generator.IGenerator;
import com.seldelor.stubs.PresentationServerStub;
import com.seldelor.stubs.SecurityManagerStub;
import com.seldelor.stubs.StubServer;
import com.seldelor.stubs.StubServerFixture;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in presentation server over the store of the stand-in server of the run, a session
 * of it, and helpers to make stored objects and to read panels.
 */
public class PresentationFixture
{
    private static PresentationServerStub server_;

    /**
     * synchronized so that two first calls cannot create two servers. Every later call returns the
     * same instance.
     */
    public static synchronized PresentationServerStub getServer() throws Exception
    {
        if (server_ == null)
        {
            StubServer stub = StubServerFixture.getServer();
            server_ = new PresentationServerStub(stub.getStore(), stub.getSecurity());
        }
        return server_;
    }

    /**
     * A new session of the administrator of the settings, as its id.
     */
    public static String login() throws Exception
    {
        SecurityManagerStub security = StubServerFixture.getServer().getSecurity();
        // The password is read from the property named PASSWORD_PROPERTY followed by the user
        // name.
        String password = Props.getStringProperty(SecurityManagerStub.PASSWORD_PROPERTY + "administrator");
        // The numeric session id is returned as text.
        return String.valueOf(security.login("administrator", password).getSession().getSessionId());
    }

    /**
     * A new stored object with a new guid, the display name and the attributes given as name,
     * value pairs.
     */
    public static ModelObject put(Class modelInterface, String displayName, Object[] attributes) throws Exception
    {
        Map map = new HashMap();
        // guid and displayName are put first, so a pair in attributes with the same name replaces
        // them. attributes needs an even length; with an odd length the last name has no value and
        // indexing throws ArrayIndexOutOfBoundsException.
        map.put("guid", StubServerFixture.newGuid());
        map.put("displayName", displayName);
        for (int i = 0; i < attributes.length; i += 2)
        {
            map.put(attributes[i], attributes[i + 1]);
        }
        ModelObject mo = (ModelObject) ModelFactory.newInstance(modelInterface, map);
        StubServerFixture.getStore().put(mo);
        return mo;
    }

    /**
     * Loads the objects of the results-XML text into the store, as the stand-in server loads its
     * files; each element needs its own id.
     */
    public static void load(String xml) throws Exception
    {
        // The fragment is wrapped in a results element and written to a temp file, because the
        // store loads from a file. The file is removed when the JVM exits, not after loading.
        File file = File.createTempFile("results", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), ("<results>" + xml + "</results>").getBytes(StandardCharsets.UTF_8));
        StubServerFixture.getStore().load(file);
    }

    /**
     * A dotted address text of the four numbers.
     */
    public static String dotted(int a, int b, int c, int d)
    {
        return a + "." + b + "." + c + "." + d;
    }

    /**
     * The names of the tabs of the panel, nested tabs left out.
     */
    public static List getTabNames(DetailPanelModel panel)
    {
        List names = new ArrayList();
        Iterator it = panel.getTabs().iterator();
        while (it.hasNext())
        {
            names.add(((DetailPanelTab) it.next()).getTabType().getName());
        }
        return names;
    }

    /**
     * The first table of the panel with the display name, or null.
     */
    public static DetailTableModel getTable(DetailPanelModel panel, String displayName)
    {
        return getTable(panel.getTabs(), displayName);
    }

    /**
     * Searches depth first: a tab's own tables are checked before its nested tabs, and the first
     * match in that order wins. Null table entries are skipped.
     */
    private static DetailTableModel getTable(List tabs, String displayName)
    {
        Iterator it = tabs.iterator();
        while (it.hasNext())
        {
            DetailPanelTab tab = (DetailPanelTab) it.next();
            Iterator tables = tab.getTables().iterator();
            while (tables.hasNext())
            {
                DetailTableModel table = (DetailTableModel) tables.next();
                if (table != null && displayName.equals(table.getDisplayName()))
                {
                    return table;
                }
            }
            DetailTableModel table = getTable(tab.getTabs(), displayName);
            if (table != null)
            {
                return table;
            }
        }
        return null;
    }

    /**
     * The value of each cell of the column, row by row, as text; a generator gives its value.
     */
    public static List getColumn(DetailTableModel table, String columnName)
    {
        List values = new ArrayList();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            // The column count is read per row, so rows may differ in width. A row without the
            // column adds nothing, and a row that has the column twice adds both values.
            for (int col = 0; col < table.getRow(row).getColumnCount(); col++)
            {
                if (columnName.equals(table.getRow(row).getColumnName(col)))
                {
                    values.add(getText(table.getValueAt(row, col)));
                }
            }
        }
        return values;
    }

    /**
     * The value of the property row with the label, in a property/value table, as text, or null.
     */
    public static String getProperty(DetailTableModel table, String label)
    {
        for (int row = 0; row < table.getRowCount(); row++)
        {
            // The label is matched with a colon added and read from column 0. For example, "Name"
            // matches a cell "Name:", and the value then comes from column 1.
            if ((label + ":").equals(String.valueOf(table.getValueAt(row, 0))))
            {
                return getText(table.getValueAt(row, 1));
            }
        }
        return null;
    }

    private static String getText(Object cell)
    {
        // A null cell becomes the text "null", not null.
        return String.valueOf(cell instanceof IGenerator ? ((IGenerator) cell).getValue() : cell);
    }

    /**
     * The display names of the tables of the tab with the name, in order.
     */
    public static List getTableNames(DetailPanelModel panel, String tabName)
    {
        List names = new ArrayList();
        Iterator it = panel.getTabs().iterator();
        while (it.hasNext())
        {
            DetailPanelTab tab = (DetailPanelTab) it.next();
            // Every top-level tab with this name adds its tables, so repeated tab names give one
            // joined list. Nested tabs are not searched.
            if (tabName.equals(tab.getTabType().getName()))
            {
                Iterator tables = tab.getTables().iterator();
                while (tables.hasNext())
                {
                    names.add(((DetailTableModel) tables.next()).getDisplayName());
                }
            }
        }
        return names;
    }
}
