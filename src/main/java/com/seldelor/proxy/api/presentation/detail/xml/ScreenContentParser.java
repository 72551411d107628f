/*
 * Reads an xml screen definition once into a singleton and keeps each parsed table content under
 * its name. init creates the instance and runs a Commons Digester parse. For each element type
 * with a pattern, the parse creates an object, copies the element's attributes onto its
 * properties, and hands it to its parent through the named add method. This parser sits at the
 * bottom of the digester stack, so top-level table contents reach addTableContent. getInstance
 * returns null until init is first called.
 */
package com.seldelor.proxy.api.presentation.detail.xml;

import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.Field;
import com.seldelor.proxy.api.presentation.detail.data.Link;
import com.seldelor.proxy.api.presentation.detail.data.LinkElem;
import com.seldelor.proxy.api.presentation.detail.data.Nested;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;

/**
 * Parses screen content definitions from xml and holds the resulting table
 * contents by name
 */
public class ScreenContentParser {

	/**
	 * Set only after a complete parse; construct returns at once when it is true.
	 */
	private boolean hasBeenInit = false;

	/**
	 * Maps a table content name to its TableContent; a later entry with the same name replaces the
	 * earlier one.
	 */
	private Map contentList = new HashMap(5);

	private static ScreenContentParser _self = null;

	/**
	 * These need to match up with the names in the xml file
	 */
	private static final String TABLE_CONTENT = "*/tableContent";

	private static final String FIELD = "*/field";

	private static final String LINK = "*/link";

	private static final String NESTED = "*/nested";

	private static final String PLAIN = "*/plain";

	private static final String ACTION = "*/action";

	private static final String LINKELEM = "*/linkelem";

	/**
	 * These are the methods the digester invokes to add each parsed object to
	 * its parent
	 */
	private static final String ADD_TABLE_CONTENT = "addTableContent";

	/**
	 * A parsed child is passed to the method of this name on the object beneath it on the stack,
	 * so a field inside a tableContent goes to that TableContent's addField.
	 */
	private static final String ADD_FIELD = "addField";

	private static final String ADD_LINK = "addLink";

	private static final String ADD_NESTED = "addNested";

	private static final String ADD_PLAIN = "addPlain";

	private static final String ADD_LINKELEM = "addLinkElem";

	private static final String ADD_ACTION = "addAction";

	private ScreenContentParser() {
	}

	synchronized public static void init(InputStream is) throws Exception {
		if (_self == null) {
			_self = new ScreenContentParser();
			// _self is assigned before parsing, so if construct throws, the instance keeps
			// whatever was added and later init calls do not parse again.
			_self.construct(is);
		}
	}

	public static ScreenContentParser getInstance() {
		return _self;
	}

	/**
	 * @throws Exception
	 */
	private void construct(InputStream is) throws Exception {

		if (hasBeenInit)
			return;

		// set up the parser and content handler
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		Digester digester = new Digester(saxParser);
		Log logger = digester.getLogger();
		System.out.println("logger is " + logger.getClass().getName());

		digester.push(this); // this object is the root of the digester stack

		// These all have a pattern substitution
		addRules(digester);

		digester.parse(is);

		hasBeenInit = true;
	}

	public void addTableContent(TableContent tableContent) {

		// Keyed by getName(); a null name is accepted as a HashMap key.
		contentList.put(tableContent.getName(), tableContent);

	}

	/**
	 * Does nothing
	 */
	public void addTableContent() {

	}

	public TableContent getTableContent(String uiName) {
		// Returns null for a name that was not parsed.
		return (TableContent) contentList.get(uiName);
	}

	public Set getAllTableContents() {
		// Returns the map's live key view; removing a name from it also removes that content.
		return contentList.keySet();
	}

	private void addRules(Digester digester) {
		addRule(digester, TABLE_CONTENT, ADD_TABLE_CONTENT,
			TABLE_CONTENT_CLASS);
		addRule(digester, FIELD, ADD_FIELD, FIELD_CLASS);
		addRule(digester, LINK, ADD_LINK, LINK_CLASS);
		addRule(digester, NESTED, ADD_NESTED, NESTED_CLASS);
		addRule(digester, PLAIN, ADD_PLAIN, PLAIN_CLASS);
		addRule(digester, LINKELEM, ADD_LINKELEM, LINKELEM_CLASS);
		addRule(digester, ACTION, ADD_ACTION, ACTION_CLASS);
	}

	/**
	 * The object is created and its attributes are copied when the element opens. It is linked to
	 * its parent when the element closes, after its own children were added.
	 */
	private static void addRule(Digester digester, String xmlPath,
		String methodName, String payloadClassName) {
		digester.addObjectCreate(xmlPath, payloadClassName);
		digester.addSetProperties(xmlPath);
		digester.addSetNext(xmlPath, methodName, payloadClassName);
	}

	/**
	 * The Digester instantiates these classes by name, so each needs a public no-argument
	 * constructor.
	 */
	private static final String TABLE_CONTENT_CLASS
		= TableContent.class.getName();

	private static final String FIELD_CLASS
		= Field.class.getName();

	private static final String ACTION_CLASS
		= Action.class.getName();

	private static final String NESTED_CLASS
		= Nested.class.getName();

	private static final String PLAIN_CLASS
		= Plain.class.getName();

	private static final String LINK_CLASS
		= Link.class.getName();

	private static final String LINKELEM_CLASS
		= LinkElem.class.getName();

}
