/*
 * Walks the tab tree of a layout, looks up each table's content by name from the screen content
 * parser, and follows every nested field from the object, so that all objects a detail panel will
 * show are gathered up front. The result map, keyed by guid, is passed down through every step and
 * also acts as a memo, so an object reached twice gets one lite copy. Unknown tables are skipped,
 * and any exception from the model or the cache propagates to the caller.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.data.Field;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.Nested;
import com.seldelor.proxy.api.presentation.detail.data.TabData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenContentParser;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.cache.CacheWrapper;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gathers the detail data of one object for its layout: lite copies, keyed by guid, of the object
 * and of every object its tables reach through their nested fields, hidden fields included.
 */
public class DetailTableHelper
{
	private static final Logger logger = LogFactory.getLogger(DetailTableHelper.class);

	public DetailTableHelper()
	{
	}

	/**
	 * The copies come from the object cache when it holds them, else are made from the objects
	 * the references hold and cached for version 0. A null layout gives the object alone.
	 */
	public Map getDetailData(long version, ModelObject mo, Layout layout) throws Exception
	{
		Map detailData = new HashMap(25);
		ModelObjectLite lite = getLite(version, mo, detailData);
		if (layout != null)
		{
			// Nested fields are resolved from the lite copy rather than from mo, so every read
			// goes through the copies.
			addTabs(version, lite, layout.getTabList(), detailData);
		}
		return detailData;
	}

	private void addTabs(long version, ModelObjectLite lite, List tabs, Map detailData) throws Exception
	{
		Iterator it = tabs.iterator();
		while (it.hasNext())
		{
			Tab tab = (Tab)it.next();
			Iterator tables = tab.getTabDataList().iterator();
			while (tables.hasNext())
			{
				TableContent tableContent = ScreenContentParser.getInstance().getTableContent(((TabData)tables.next()).getName());
				// A table name the parser does not know is skipped instead of failing the whole
				// panel.
				if (tableContent == null)
				{
					continue;
				}
				Iterator fields = tableContent.getFields().iterator();
				while (fields.hasNext())
				{
					Nested nested = ((Field)fields.next()).getNested();
					if (nested != null)
					{
						addNested(version, lite, nested, detailData);
					}
				}
			}
			// Recursing into the child tabs after this tab's own tables covers tabs nested to any
			// depth; the walk stops at tabs whose child list is empty.
			addTabs(version, lite, tab.getTabList(), detailData);
		}
	}

	/**
	 * Adds the objects the nested field of owner refers to, then follows the inner nested fields
	 * from each of them.
	 */
	private void addNested(long version, ModelObject owner, Nested nested, Map detailData) throws Exception
	{
		Object value = owner.getAllAttributes().get(nested.getFieldName());
		if (value == null)
		{
			return;
		}
		// java.lang.reflect.Array lets the same loop handle any array type, and a single value
		// counts as one: an array of 3 hosts gives length 3, a single reference gives 1.
		int length = value.getClass().isArray() ? Array.getLength(value) : 1;
		for (int i = 0; i < length; i++)
		{
			Object o = value.getClass().isArray() ? Array.get(value, i) : value;
			// Entries in the array that are not model objects, nulls included, are skipped.
			if (!(o instanceof ModelObject))
			{
				continue;
			}
			ModelObjectLite lite = getLite(version, (ModelObject)o, detailData);
			// Inner nested fields are followed from this object's lite copy, so the recursion
			// follows the finite nesting of the layout rather than the object graph.
			Iterator inner = nested.getNested().iterator();
			while (inner.hasNext())
			{
				addNested(version, lite, (Nested)inner.next(), detailData);
			}
		}
	}

	private ModelObjectLite getLite(long version, ModelObject mo, Map detailData) throws Exception
	{
		Guid guid = mo.getGuid();
		// The map is checked before the global cache, so an object reached by several paths keeps
		// the copy made first.
		ModelObjectLite lite = (ModelObjectLite)detailData.get(guid);
		if (lite == null)
		{
			lite = CacheWrapper.getFromGlobalCache(version, guid);
		}
		if (lite == null)
		{
			logger.debug("Making a lite copy of " + guid);
			lite = CacheWrapper.createUiModelObject(guid, mo, version, true);
		}
		// Putting on every path makes later lookups of the same guid hit the map.
		detailData.put(guid, lite);
		return lite;
	}
}
