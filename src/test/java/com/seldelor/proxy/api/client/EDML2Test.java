/*
 * Tests the EDM interface created from a DataApi session. setUp stores two hosts, named w1 and w2,
 * under a fresh time-based type. Each test checks that views, saved filters and localFind return
 * exactly those two rows, or the right one of them. names keeps only rows of that type, so hosts
 * left by other tests do not change the results. Filters are trees of QueryFilter nodes, each
 * joining two operands with a QueryOp.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.edm.DataResultSet;
import com.seldelor.proxy.api.edm.DataView;
import com.seldelor.proxy.api.edm.EDMInterface;
import com.seldelor.proxy.api.edm.QueryFilter;
import com.seldelor.proxy.api.edm.QueryOp;
import com.seldelor.proxy.api.edm.QueryVar;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.EDMStub;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The EDM of a session of the stand-in api server: adapters, models, views, saved filters, and
 * finds with filters built of QueryVar and QueryOp.
 */
public class EDML2Test extends TestCase
{
    private static final String CS = ComputerSystem.class.getName();

    private DataApi data_;
    private EDMInterface edm_;
    private String type_;

    protected void setUp() throws Exception
    {
        data_ = ApiServerFixture.connect();
        // The EDM comes from the same session that adds the two hosts below, so it reads them.
        edm_ = data_.getSession().createEDM();
        type_ = "t" + System.nanoTime();
        data_.add(new ModelObject[] {
            ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "w1", "type", type_}),
            ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "w2", "type", type_})}, null);
    }

    protected void tearDown() throws Exception
    {
        data_.release();
    }

    /**
     * @return a filter of the objects whose attribute has the value
     */
    private static QueryFilter equal(String attribute, String value) throws Exception
    {
        // The value is passed as a second QueryVar of the same class. genString renders it as a
        // quoted literal, as the expected text in testLocalFindWithQueryFilter shows.
        return new QueryFilter(new QueryVar(null, CS, attribute), new QueryOp(QueryOp.OP_EQ), new QueryVar(null, CS, value));
    }

    /**
     * @return the names of the rows of the test's type
     */
    private Set names(DataResultSet rows) throws Exception
    {
        Set names = new HashSet();
        while (rows.next())
        {
            if (type_.equals(rows.getString("type"))) names.add(rows.getString("name"));
        }
        // The result set is closed after every row has been read, so it cannot be read again.
        rows.close();
        return names;
    }

    public void testAdaptersViewsAndFilters() throws Exception
    {
        assertEquals(Arrays.asList(new String[] {EDMStub.LOCAL_ADAPTER}), Arrays.asList(edm_.getAdapterNames()));
        assertTrue(Arrays.asList(edm_.getModelNames(false)).contains(CS));
        assertTrue(Arrays.asList(edm_.getAllViewNames()).contains(CS));
        // The view is looked up by short name, and its root is the full class name.
        DataView view = edm_.getDataView("ComputerSystem");
        assertEquals(CS, view.getRoot());
        assertEquals(new HashSet(Arrays.asList(new String[] {"w1", "w2"})), names(view.executeQuery()));
        view.close();

        String filter = "f" + type_;
        // The saved filter is named after the unique type, so it does not clash with filters other
        // runs have left behind.
        edm_.createFilter(filter, "ComputerSystem", null);
        assertTrue(Arrays.asList(edm_.getAllFilters(ApiServerFixture.getUser())).contains(filter));
        assertEquals(new HashSet(Arrays.asList(new String[] {"w1", "w2"})), names(edm_.executeFilter(filter)));
        edm_.dropFilter(filter);
        assertFalse(Arrays.asList(edm_.getAllFilters(ApiServerFixture.getUser())).contains(filter));
    }

    public void testLocalFindWithQueryFilter() throws Exception
    {
        QueryFilter filter = new QueryFilter(equal("type", type_), new QueryOp(QueryOp.OP_AND), equal("name", "w2"));
        DataView view = edm_.getDataView(CS);
        // Each leaf becomes attribute_=="value" followed by a space, inside parentheses, and the
        // AND node wraps both leaves in another pair.
        assertEquals("((type_==\"" + type_ + "\" ) && (name_==\"w2\" ) )", filter.genString(null, view));
        view.close();

        // With both conditions only w2 matches, and its row gives the whole ComputerSystem as well
        // as its columns.
        DataResultSet rows = edm_.localFind(CS, 0, null, filter);
        assertTrue(rows.next());
        assertEquals("w2", rows.getString("name"));
        assertEquals("w2", ((ComputerSystem) rows.getModelObject()).getName());
        assertFalse(rows.next());

        // Exactly one row comes back, even though the type filter alone matches both hosts.
        rows = edm_.localFind(CS, 1, null, equal("type", type_));
        assertTrue(rows.next());
        assertFalse(rows.next());
    }

}
