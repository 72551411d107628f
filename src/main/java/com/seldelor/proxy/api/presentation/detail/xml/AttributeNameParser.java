package com.seldelor.proxy.api.presentation.detail.xml;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.detail.data.Attribute;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.NoOpLog;

/**
 * Maps attribute names to their display names as read from an xml file. The
 * same attribute name may have a different display name per class, so a
 * className can be given along with the attribute name to get the right one.
 */
public class AttributeNameParser {

	/**
	 * Set once parsing completes, so a parse that throws leaves it false.
	 */
	private boolean hasBeenInit = false;

	/* attribute name to a map of class name to display name */
	private Map attributeNameMap = new HashMap(5);

	private static AttributeNameParser _self = null;

	private final static Logger logger = LogFactory.getLogger("AttributeNameParser");

	/**
	 * These need to match up with the names in the xml file
	 */
	private static final String ATTRIBUTE
		= "*/attribute";

	/**
	 * This is the method the digester invokes to add the parsed object to its
	 * parent
	 */
	private static final String ADD_ATTRIBUTE
		= "addAttribute";

	private AttributeNameParser() {
	}

	/**
	 * Only the first call parses its stream; later calls ignore theirs, and a failed parse still
	 * leaves the instance set.
	 */
	synchronized public static void init(InputStream is) throws Exception {
		if (_self == null) {
			_self = new AttributeNameParser();
			_self.construct(is);
		}
	}

	/**
	 * Null until init has been called.
	 */
	public static AttributeNameParser getInstance() {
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
		Log noOpLogger = new NoOpLog();
		// Silences the digester's own logging.
		digester.setLogger(noOpLogger);

		// It is pushed first, so top-level attribute elements are handed to addAttribute on this
		// object.
		digester.push(this); // this object is the root of the digester stack

		// These all have a pattern substitution
		addRules(digester);

		digester.parse(is);

		hasBeenInit = true;
	}

	private void addRules(Digester digester) {
		addRule(digester, ATTRIBUTE, ADD_ATTRIBUTE,
			ATTRIBUTE_CLASS);
	}

	private static void addRule(Digester digester, String xmlPath,
		String methodName, String payloadClassName) {
		// For each matching element: create the class, copy xml attributes onto same-named bean
		// properties, then pass the object to the parent's method.
		digester.addObjectCreate(xmlPath, payloadClassName);
		digester.addSetProperties(xmlPath);
		digester.addSetNext(xmlPath, methodName, payloadClassName);
	}

	public void addAttribute(Attribute attribute) {
		String name = attribute.getName();
		String adjustedDisplayName = attribute.getDisplayName();
		String className = attribute.getClassName();
		Map displayNameMap
			= (Map) attributeNameMap.get(name);

		// A later entry for the same attribute and class replaces the earlier one.
		if (displayNameMap == null) {
			displayNameMap = new HashMap();
			attributeNameMap.put(name, displayNameMap);
		}

		// put an entry under ALL_CLASSES if a class is not specified
		if (className == null || className.trim().equals("")) {
			displayNameMap.put(ALL_CLASSES, adjustedDisplayName);
		} else {
			displayNameMap.put(className, adjustedDisplayName);
		}

	}

	public String getDisplayName(String attributeName) {
		return getDisplayName(attributeName, ALL_CLASSES);
	}

	/**
	 * Returns the display name of the attribute for the given class, falling
	 * back to the one registered for all classes.
	 */
	public String getDisplayName(String attributeName, String className) {
		// Null when the attribute is unknown, or when it has neither a class-specific entry nor an
		// all-classes entry.
		String displayName = null;
		Map displayNames
			= (Map) attributeNameMap.get(attributeName);

		if (displayNames != null) {

			final boolean debug = false;

			displayName
				= (String) displayNames.get(className);

			if (debug) {
				logger.debug("Display name is " + displayName);
				logger.debug("---------------------");
				Set set = displayNames.keySet();

				for (Iterator it = set.iterator(); it.hasNext(); ) {
					Object key = it.next();
					if (debug) {
						logger.debug("for key " + key
							+ " value is "
							+ displayNames.get(key));
					}
				}
				logger.debug("---------------------");

			}

			if (displayName == null) {
				displayName
					= (String) displayNames.get(ALL_CLASSES);
			}

		}

		return displayName;
	}

	/**
	 * Static constants are set when the class loads, before any instance parses, so declaring them
	 * after their use is harmless.
	 */
	private static final String ATTRIBUTE_CLASS
		= Attribute.class.getName();
	private final static String ALL_CLASSES = "ALL_CLASSES";
}
