/*
 * Reads the screen layout xml once into a single shared instance and serves Layout objects by
 * name. init builds the instance and parses the stream. During parsing, the Digester creates a
 * Layout, Tab or TabData for each matching element, copies its attributes onto it and hands it to
 * the object beneath it on the Digester stack, so layouts land in layoutList through addLayout.
 * getInstance and getLayout are only useful after init.
 */
package com.seldelor.proxy.api.presentation.detail.xml;

import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TabData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.impl.NoOpLog;

/**
 * Parses the screen layouts from xml and holds them by name, which is the model interface name of
 * the objects a layout is for. A layout element holds tab elements, and a tab holds tabData
 * elements and further tabs.
 */
public class ScreenLayoutParser {

	/**
	 * Set once parsing completes, so a parse that throws leaves it false.
	 */
	private boolean hasBeenInit = false;

	/**
	 * Filled by addLayout while parsing and read by getLayout.
	 */
	private Map layoutList = new HashMap(5);

	private static ScreenLayoutParser _self = null;

	/**
	 * These need to match up with the names in the xml file
	 */
	private static final String LAYOUT = "*/layout";

	private static final String TAB = "*/tab";

	private static final String TAB_DATA = "*/tabData";

	/**
	 * These are the methods the digester invokes to add each parsed object to its parent
	 */
	private static final String ADD_LAYOUT = "addLayout";

	private static final String ADD_TAB = "addTab";

	private static final String ADD_TAB_DATA = "addTabData";

	private ScreenLayoutParser() {
	}

	/**
	 * Only the first call parses its stream; later calls ignore theirs, and a failed parse still
	 * leaves the instance set.
	 */
	synchronized public static void init(InputStream is) throws Exception {
		if (_self == null) {
			_self = new ScreenLayoutParser();
			// The instance is stored before parsing. A parse that throws therefore leaves
			// getInstance returning it, holding only the layouts added before the failure.
			_self.construct(is);
		}
	}

	/**
	 * Null until init has been called.
	 */
	public static ScreenLayoutParser getInstance() {
		return _self;
	}

	private void construct(InputStream is) throws Exception {

		if (hasBeenInit)
			return;

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		Digester digester = new Digester(saxParser);
		// NoOpLog discards all of the Digester's own log output.
		digester.setLogger(new NoOpLog());

		// Top-level layout elements are handed to addLayout on this object.
		digester.push(this);

		addRule(digester, LAYOUT, ADD_LAYOUT, Layout.class.getName());
		// A tab is added to the layout or to the tab it sits in; both have addTab.
		addRule(digester, TAB, ADD_TAB, Tab.class.getName());
		addRule(digester, TAB_DATA, ADD_TAB_DATA, TabData.class.getName());

		digester.parse(is);

		hasBeenInit = true;
	}

	private static void addRule(Digester digester, String xmlPath,
		String methodName, String payloadClassName) {
		// Xml attributes are copied onto same-named bean properties of the created object.
		digester.addObjectCreate(xmlPath, payloadClassName);
		digester.addSetProperties(xmlPath);
		// The rules fire in order. The object is created and pushed when the element opens, and
		// its properties are set from the attributes. When the element closes, the object is
		// passed to methodName on its parent, typed as payloadClassName.
		digester.addSetNext(xmlPath, methodName, payloadClassName);
	}

	/**
	 * A later layout with the same name replaces the earlier one.
	 */
	public void addLayout(Layout layout) {
		layoutList.put(layout.getName(), layout);
	}

	/**
	 * Returns null when no layout has that name.
	 */
	public Layout getLayout(String className) {
		return (Layout) layoutList.get(className);
	}
}
