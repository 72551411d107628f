/*
 * Holds one results document at a time and converts it in either direction. From model objects,
 * next() builds each chunk with toElement, which recurses through the reference attributes found
 * by properties() and getValue(). It numbers objects from lastId_ and records full copies in
 * written_, so that repeats become LINK elements. From a document, toModel() passes each top-level
 * element to fromElement, which creates the object through ModelFactory, registers its id in
 * objects_ and converts text with toValue. toXml() writes the current DOM through write, indent
 * and escape. The counter and both maps persist across chunks, so one instance serves one
 * document.
 */
package com.seldelor.platform.xml;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.server.ApiLookup;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Converts between model objects and results documents. A results document looks like
 *
 * <pre>
 * &lt;results xmlns:xsi="..." xsi:noNamespaceSchemaLocation="results.xsd"&gt;
 *     &lt;ComputerSystem id="1" lastModified="0" parent="0"&gt;
 *         &lt;name&gt;host-a&lt;/name&gt;
 *     &lt;/ComputerSystem&gt;
 *     &lt;ComputerSystem id="2" lastModified="0" parent="0"&gt;
 *         &lt;hostSystem&gt;
 *             &lt;ComputerSystem LINK="1"/&gt;
 *         &lt;/hostSystem&gt;
 *     &lt;/ComputerSystem&gt;
 * &lt;/results&gt;
 * </pre>
 *
 * Each object is an element named by the short name of its model interface. Its attributes are
 * child elements named by property, holding the text of a simple value or the element of each
 * referenced object. Only properties with both a getter and a setter are written, in name order;
 * a property with a getter alone, such as displayName, is read when a document has it.
 * The id numbers the objects of the document, parent is the id of the object the element is
 * nested in (0 at the top), lastModified is the object's lastModifiedTime (0 when unset, and then
 * not read back). An object that has already been written is written again as an element with
 * only LINK, the id of the first one.
 *
 * A document built from model objects is read in chunks of at most maxObjs top-level objects:
 * call next() before each toXml(), toDom() or toModel(). Ids go on counting across chunks, so the
 * joined chunks are one consistent document. A parsed or given document is a single chunk.
 */
public class XMLUtils
{
    private static final Logger LOG = LogFactory.getLogger(XMLUtils.class);

    private static final String ROOT = "results";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String SCHEMA = "results.xsd";
    /**
     * Ids are written as decimal text and matched as text when a LINK is read back, so the same
     * strings serve as keys in objects_.
     */
    private static final String ID = "id";
    private static final String PARENT = "parent";
    private static final String LAST_MODIFIED = "lastModified";
    private static final String LINK = "LINK";

    /**
     * The current chunk; null for a model-built document until next() is called.
     */
    private Document doc_;

    /**
     * This is null for a parsed or given document; next() uses that to choose between handing that
     * document out once and building chunks.
     */
    private ModelObject[] model_;
    private int depth_;
    /**
     * Zero or a negative value puts all remaining objects in one chunk.
     */
    private int maxObjs_;
    /**
     * The filter applies at every depth, not only to the top-level objects.
     */
    private String[] attribs_;
    /**
     * This is called only for objects not yet written; a LINK repeat skips it.
     */
    private OIDExpander autofill_;

    /**
     * Index of the first model object not yet written.
     */
    private int pos_ = 0;

    /**
     * Last id handed out, and the id of every object written in full so far.
     */
    private int lastId_ = 0;
    /**
     * Keyed by identity, so two equal but distinct instances are both written in full.
     */
    private Map written_ = new IdentityHashMap();

    /**
     * The object built for each id read so far, kept across chunks so that links resolve.
     */
    private Map objects_ = new HashMap();

    /**
     * For a parsed or given document: whether next() has handed it out.
     */
    private boolean nextDone_ = false;

    /**
     * The default of 4 spaces per level puts one element on each line.
     */
    private int indent_ = 4;
    private boolean exportMode_ = false;
    private String sourceName_ = null;

    /**
     * Parses a results document.
     */
    public XMLUtils(String xml) throws XMLException
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // These three settings, together with setXIncludeAware(false), keep the parser from
            // loading external entities, external DTDs or included documents, so the result
            // depends only on the given string.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            doc_ = dbf.newDocumentBuilder().parse(
                new InputSource(new StringReader(xml)));
        }
        catch (Exception e)
        {
            // Any parser or configuration failure, including an unsupported feature, becomes an
            // XMLException that keeps the cause.
            throw new XMLException("Unable to parse xml: " + e.getMessage(), e);
        }
    }

    /**
     * Wraps a document that is already built; any DOM implementation will do.
     */
    public XMLUtils(Document doc) throws XMLException
    {
        // No copy is made; the wrapped document is read as it stands whenever toModel or toXml
        // runs.
        doc_ = doc;
    }

    /**
     * Prepares a document of model objects, built chunk by chunk through next().
     *
     * @param model the top-level objects
     * @param title the kind of objects asked for, e.g. ComputerSystem; the root element is
     *          results whatever it is, so it is not written
     * @param depth levels of referenced objects written: 0 writes only the guid of the top-level
     *          objects, 1 their own attributes with references as guid only, and so on; negative
     *          means no limit
     * @param maxObjs top-level objects per chunk, -1 for all in one chunk
     * @param attribs names of the attributes to write, or null for all
     * @param autofill called on each object before it is written, may be null
     */
    public XMLUtils(ModelObject[] model, String title, int depth, int maxObjs, String[] attribs,
        OIDExpander autofill) throws XMLException
    {
        model_ = model;
        depth_ = depth;
        maxObjs_ = maxObjs;
        attribs_ = attribs;
        autofill_ = autofill;
    }

    /**
     * Moves to the next chunk.
     *
     * @return false when there are no more objects
     */
    public boolean next() throws XMLException
    {
        if (model_ == null)
        {
            // A parsed or given document is the only chunk: next() returns true on the first call
            // and false after that.
            boolean first = !nextDone_;
            nextDone_ = true;
            return first;
        }
        // This is also reached at once for an empty model array, so that case yields no chunk at
        // all.
        if (pos_ >= model_.length)
        {
            return false;
        }

        int end = model_.length;
        // Example: with 5 objects and maxObjs 2, the chunks hold objects 0 to 1, 2 to 3, and 4; at
        // pos_ 4, 4+2 is not below 5, so end stays 5.
        if (maxObjs_ > 0 && pos_ + maxObjs_ < end)
        {
            end = pos_ + maxObjs_;
        }

        Document doc = newDocument();
        Element root = doc.createElement(ROOT);
        root.setAttribute("xmlns:xsi", XSI);
        root.setAttribute("xsi:noNamespaceSchemaLocation", SCHEMA);
        doc.appendChild(root);
        for (; pos_ < end; pos_++)
        {
            // Top-level objects get parent 0. written_ and lastId_ are not reset, so an object
            // already written in an earlier chunk becomes a LINK to that chunk.
            root.appendChild(toElement(doc, model_[pos_], depth_, 0));
        }
        // The document is replaced only once the chunk is complete, so an exception from toElement
        // leaves the previous chunk as the current one.
        doc_ = doc;
        return true;
    }

    /**
     * @return the current document, or null if there is none yet
     */
    public Document toDom() throws XMLException
    {
        // This is the live document, not a copy; changes to it show in later toXml and toModel
        // calls until next() replaces it.
        return doc_;
    }

    /**
     * Writes the current document with its XML declaration.
     *
     * @return the text, or null if there is no document yet
     */
    public String toXml() throws XMLException
    {
        // No document yet, or one without a root element, gives null rather than empty text.
        if (doc_ == null || doc_.getDocumentElement() == null)
        {
            return null;
        }
        // The declared encoding holds for any content, because escape writes every character above
        // 127 as a character reference.
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        write(buf, doc_.getDocumentElement(), 0);
        return buf.toString();
    }

    /**
     * @return the top-level objects of the current document, or null if there is none yet
     */
    public ModelObject[] toModel() throws XMLException
    {
        return toModel(null, null);
    }

    /**
     * Builds the top-level objects of the current document.
     *
     * @param oidMap if not null, receives the document id (a String, the old oid) of each object
     *          whose interface is one of oidClasses, mapped to the object built for it
     * @param oidClasses the model interfaces to record in oidMap
     * @return the objects, or null if there is no document yet
     */
    public ModelObject[] toModel(HashMap oidMap, Class[] oidClasses) throws XMLException
    {
        if (doc_ == null || doc_.getDocumentElement() == null)
        {
            return null;
        }
        List res = new ArrayList();
        // Only the element children of the root are used; text and comments between objects are
        // ignored.
        List elements = childElements(doc_.getDocumentElement());
        for (int i = 0; i < elements.size(); i++)
        {
            // objects_ outlives this call, so a LINK to an object of an earlier chunk returns the
            // instance built when that chunk was read. That chunk must therefore have gone through
            // toModel first, or the LINK fails as an unknown id.
            res.add(fromElement((Element) elements.get(i), objects_, oidMap, oidClasses));
        }
        return (ModelObject[]) res.toArray(new ModelObject[res.size()]);
    }

    /**
     * Spaces per nesting level in toXml; 0 writes everything on one line after the declaration.
     */
    public void setIndent(int indent)
    {
        indent_ = indent;
    }

    /**
     * In export mode toXml leaves out the lastModified attributes, which an import cannot set.
     */
    public void setExportMode(boolean flag)
    {
        exportMode_ = flag;
    }

    /**
     * When not null, toXml writes it as the source attribute of the root element.
     */
    public void setSourceName(String sourceName)
    {
        // The name is escaped like any other attribute value.
        sourceName_ = sourceName;
    }

    public void setAutoFill(OIDExpander autofill)
    {
        // The expander takes effect only for objects written by later next() calls.
        autofill_ = autofill;
    }

    //-----------------------
    // model to DOM

    private Element toElement(Document doc, ModelObject obj, int depth, int parentId)
        throws XMLException
    {
        // The lookup uses the original obj, before autofill, so a repeat is recognised even when
        // expand returned another instance.
        Integer linkId = (Integer) written_.get(obj);
        ModelObject mo = obj;
        if (linkId == null && autofill_ != null)
        {
            // expand may return a different object. Its interface and attributes are what gets
            // written, while written_ records obj.
            mo = autofill_.expand(obj);
        }
        // The element name is the short name of the model interface, so any interface in a package
        // named ComputerSystem gives ComputerSystem; an object with no model interface cannot be
        // written.
        Class cls = InterfaceIntrospector.getModelObjectInterface(mo);
        if (cls == null)
        {
            throw new XMLException("Not a model object: " + mo.getClass().getName());
        }
        String name = cls.getName();
        Element el = doc.createElement(name.substring(name.lastIndexOf('.') + 1));
        // A repeat carries only LINK, with no id, parent or attributes.
        if (linkId != null)
        {
            el.setAttribute(LINK, linkId.toString());
            return el;
        }

        // Ids are handed out in document order, before the attributes are written, so a child
        // always has a larger id than its parent.
        int id = ++lastId_;
        el.setAttribute(ID, String.valueOf(id));
        // An unset lastModifiedTime is written as 0, which fromElement skips when reading.
        el.setAttribute(LAST_MODIFIED, String.valueOf(lastModified(mo)));
        el.setAttribute(PARENT, String.valueOf(parentId));
        // An object cut short by the depth limit is not recorded, so that a later full copy is
        // not replaced by a link to it.
        if (depth != 0)
        {
            // The object is recorded before its attributes are written, so a reference back to it
            // from inside its own subtree becomes a LINK instead of endless recursion.
            written_.put(obj, Integer.valueOf(id));
        }

        // The properties come from the TreeMap built by properties(), so attribute elements appear
        // in name order.
        Iterator iter = properties(cls).entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            String prop = (String) entry.getKey();
            Method[] rw = (Method[]) entry.getValue();
            // This skips getter-only and setter-only properties, everything except guid at depth
            // 0, and names outside attribs_. Example: depth 0 with an attribs_ that lacks guid
            // writes an element with no children.
            if (rw[0] == null || rw[1] == null || (depth == 0 && !prop.equals("guid"))
                || (attribs_ != null && !Arrays.asList(attribs_).contains(prop)))
            {
                continue;
            }
            Object value = getValue(mo, cls, rw[0]);
            // Unset values are left out entirely rather than written empty.
            if (value == null)
            {
                continue;
            }

            Element attr = doc.createElement(prop);
            // Depth drops by one per level of references, and a negative depth stays negative and
            // never reaches 0. Example: depth 2 writes the object and its references in full, and
            // their references with guid only.
            int next = depth > 0 ? depth - 1 : depth;
            if (value instanceof ModelObject)
            {
                attr.appendChild(toElement(doc, (ModelObject) value, next, id));
            }
            else if (value.getClass().isArray()
                && ModelObject.class.isAssignableFrom(value.getClass().getComponentType()))
            {
                // Every element of an array property becomes a child of the single attribute
                // element, in array order.
                for (int i = 0; i < Array.getLength(value); i++)
                {
                    attr.appendChild(toElement(doc, (ModelObject) Array.get(value, i), next, id));
                }
            }
            else if (isSimple(value.getClass()))
            {
                // Reflection returns primitives boxed, so the boxed types in isSimple cover
                // primitive properties too; the value is written with toString.
                attr.appendChild(doc.createTextNode(value.toString()));
            }
            else
            {
                // Any other value type, such as an array of strings, is logged and left out.
                LOG.debug("Skipping attribute " + prop + " of type " + value.getClass().getName());
                continue;
            }
            el.appendChild(attr);
        }
        return el;
    }

    private static long lastModified(ModelObject mo)
    {
        try
        {
            // A return of 0 stands for unset, both here and in fromElement.
            return mo.getLastModifiedTime();
        }
        catch (AttributeNotSetException e)
        {
            return 0;
        }
    }

    /**
     * @return the attribute value, or null when it is not set
     */
    private static Object getValue(ModelObject mo, Class cls, Method getter) throws XMLException
    {
        try
        {
            try
            {
                // The matching has method is asked first; for getName that is hasName. A false
                // answer means the attribute is unset, returned as null.
                Method has = cls.getMethod("has" + getter.getName().substring(3), (Class[]) null);
                if (!((Boolean) has.invoke(mo, (Object[]) null)).booleanValue())
                {
                    return null;
                }
            }
            catch (NoSuchMethodException e)
            {
                // no has method, an unset attribute shows as AttributeNotSetException below
            }
            return getter.invoke(mo, (Object[]) null);
        }
        catch (InvocationTargetException e)
        {
            // An AttributeNotSetException from the getter also means unset. Any other failure
            // inside the getter stops the whole conversion.
            if (e.getCause() instanceof AttributeNotSetException)
            {
                return null;
            }
            throw new XMLException("Unable to read " + getter.getName() + ": " + e.getCause(), e);
        }
        catch (Exception e)
        {
            // Reflection failures, such as access errors, become XMLException too.
            throw new XMLException("Unable to read " + getter.getName() + ": " + e, e);
        }
    }

    //-----------------------
    // DOM to model

    private ModelObject fromElement(Element el, Map objects, HashMap oidMap, Class[] oidClasses)
        throws XMLException
    {
        // A LINK element stands for an object already built from its id, in this chunk or an
        // earlier one. An id not seen yet is an error, so a link must come after the full element
        // in document order.
        if (el.hasAttribute(LINK))
        {
            ModelObject mo = (ModelObject) objects.get(el.getAttribute(LINK));
            if (mo == null)
            {
                throw new XMLException("LINK to unknown id " + el.getAttribute(LINK));
            }
            return mo;
        }

        Class cls = modelClass(el.getTagName());
        // The object keeps this map as its attributes (ModelFactory), so that those without a
        // setter can be put in it; it starts with the defaults of the class.
        Map values = new HashMap(((ModelObject) ModelFactory.newInstance(cls)).getAllAttributes());
        ModelObject mo;
        try
        {
            mo = (ModelObject) ModelFactory.newInstance(cls, values);
        }
        catch (Exception e)
        {
            throw new XMLException("Unable to create " + cls.getName(), e);
        }
        // A lastModified of 0 was written for an unset time, so it is not read back and the
        // default stays.
        if (el.hasAttribute(LAST_MODIFIED) && !el.getAttribute(LAST_MODIFIED).equals("0"))
        {
            values.put("lastModifiedTime", toValue(Long.TYPE, el.getAttribute(LAST_MODIFIED)));
        }
        String id = el.getAttribute(ID);
        // The object is registered before its attributes are read, so a LINK back to it from
        // inside its own subtree resolves to it. A duplicate id replaces the earlier entry.
        objects.put(id, mo);
        if (oidMap != null && oidClasses != null)
        {
            // Each object is recorded once under its id, for the first of oidClasses that it
            // matches; subtypes match too.
            for (int i = 0; i < oidClasses.length; i++)
            {
                if (oidClasses[i].isAssignableFrom(cls))
                {
                    oidMap.put(id, mo);
                    break;
                }
            }
        }

        Map props = properties(cls);
        List attrs = childElements(el);
        for (int i = 0; i < attrs.size(); i++)
        {
            Element attr = (Element) attrs.get(i);
            Method[] rw = (Method[]) props.get(attr.getTagName());
            // A child whose name is not a property of the class is logged and skipped, so
            // documents with extra attributes still load.
            if (rw == null)
            {
                LOG.warning("Skipping attribute " + attr.getTagName() + " unknown to " + cls.getName());
                continue;
            }

            // The setter's parameter type decides the conversion. A getter-only property, such as
            // displayName, uses the getter's return type and is stored straight into values.
            Class type = (rw[1] == null ? rw[0].getReturnType() : rw[1].getParameterTypes()[0]);
            Object value;
            List kids = childElements(attr);
            if (ModelObject.class.isAssignableFrom(type))
            {
                // An empty reference element leaves the attribute unset; when there are several
                // children, only the first is used.
                if (kids.size() == 0)
                {
                    continue;
                }
                value = fromElement((Element) kids.get(0), objects, oidMap, oidClasses);
            }
            else if (type.isArray() && ModelObject.class.isAssignableFrom(type.getComponentType()))
            {
                // The array has the property's own component type, so the setter receives, for
                // example, an IpInterface[] rather than a ModelObject[].
                value = Array.newInstance(type.getComponentType(), kids.size());
                for (int k = 0; k < kids.size(); k++)
                {
                    Array.set(value, k, fromElement((Element) kids.get(k), objects, oidMap, oidClasses));
                }
            }
            else
            {
                // The text of the whole attribute element is used untrimmed, so whitespace around
                // a number in a hand-written document makes the conversion fail.
                value = toValue(type, attr.getTextContent());
            }

            try
            {
                if (rw[1] == null)
                {
                    // Getter-only properties go straight into the attribute map that the object
                    // holds.
                    values.put(attr.getTagName(), value);
                }
                else
                {
                    rw[1].invoke(mo, new Object[] { value });
                }
            }
            catch (Exception e)
            {
                // A setter that rejects the value, such as an object of the wrong interface for a
                // reference, fails the whole conversion.
                throw new XMLException("Unable to set " + attr.getTagName() + " of " + cls.getName(), e);
            }
        }
        return mo;
    }

    /**
     * Finds the model interface an element is named after.
     */
    private static Class modelClass(String name) throws XMLException
    {
        try
        {
            // The tag is the short interface name, such as ComputerSystem, and is looked up
            // through ApiLookup; an unknown name stops the conversion.
            return ApiLookup.lookup(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new XMLException("Unknown model class " + name);
        }
    }

    private static boolean isSimple(Class type)
    {
        // Only boxed types are listed, since the values checked here come from reflective getter
        // calls.
        return type == String.class || type == Guid.class || type == Integer.class
            || type == Long.class || type == Float.class || type == Double.class
            || type == Boolean.class;
    }

    private static Object toValue(Class type, String text) throws XMLException
    {
        try
        {
            if (type == String.class)
                return text;
            if (type == Guid.class)
                return new Guid(text);
            // Primitive and boxed types are handled alike, because the type may come from a setter
            // parameter or from a getter's return type.
            if (type == Integer.TYPE || type == Integer.class)
                return Integer.valueOf(text);
            if (type == Long.TYPE || type == Long.class)
                return Long.valueOf(text);
            if (type == Float.TYPE || type == Float.class)
                return Float.valueOf(text);
            if (type == Double.TYPE || type == Double.class)
                return Double.valueOf(text);
            // Boolean.valueOf never fails: any text other than true, in any case, gives false, so
            // "yes" reads as false.
            if (type == Boolean.TYPE || type == Boolean.class)
                return Boolean.valueOf(text);
        }
        catch (Exception e)
        {
            // Example: the text 12x for an int property raises an XMLException whose cause is the
            // NumberFormatException.
            throw new XMLException("Bad " + type.getName() + " value: " + text, e);
        }
        // This is reached for types with no branch above, such as arrays of simple values.
        throw new XMLException("Unsupported attribute type " + type.getName());
    }

    //-----------------------
    // helpers

    /**
     * Maps each property name of a model interface to its getter and setter (either may be
     * null), sorted by name. A property met in several interfaces is merged.
     */
    private static Map properties(Class cls) throws XMLException
    {
        PropertyDescriptor[] pds;
        try
        {
            pds = InterfaceIntrospector.getPropertyDescriptors(cls);
        }
        catch (Exception e)
        {
            throw new XMLException("Unable to introspect " + cls.getName(), e);
        }
        // The TreeMap keeps the names sorted, which fixes the order of attribute elements in the
        // output.
        Map props = new TreeMap();
        for (int i = 0; i < pds.length; i++)
        {
            // The same property name can be described more than once; the descriptors are merged
            // into one getter/setter pair, and a later non-null method replaces an earlier one.
            Method[] rw = (Method[]) props.get(pds[i].getName());
            if (rw == null)
            {
                rw = new Method[2];
                props.put(pds[i].getName(), rw);
            }
            if (pds[i].getReadMethod() != null)
                rw[0] = pds[i].getReadMethod();
            if (pds[i].getWriteMethod() != null)
                rw[1] = pds[i].getWriteMethod();
        }
        return props;
    }

    private static List childElements(Element el)
    {
        List res = new ArrayList();
        NodeList kids = el.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++)
        {
            // Only element nodes are kept, so whitespace text from indentation is skipped.
            if (kids.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                res.add(kids.item(i));
            }
        }
        return res;
    }

    private static Document newDocument() throws XMLException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (Exception e)
        {
            throw new XMLException("Unable to create document", e);
        }
    }

    /**
     * Writes an element and its subtree. An element with child elements gets one line per child;
     * its text nodes are dropped. An element without them is written on one line with its text.
     */
    private void write(StringBuffer buf, Element el, int level)
    {
        indent(buf, level);
        buf.append('<').append(el.getTagName());
        // The source attribute exists only in the text output, never in the DOM.
        if (level == 0 && sourceName_ != null)
        {
            buf.append(" source=\"").append(escape(sourceName_, true)).append('"');
        }
        NamedNodeMap attrs = el.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Node a = attrs.item(i);
            if (exportMode_ && a.getNodeName().equals(LAST_MODIFIED))
            {
                continue;
            }
            buf.append(' ').append(a.getNodeName()).append("=\"");
            // Attributes are written in the order the DOM's NamedNodeMap gives, which need not be
            // the order in which they were set.
            buf.append(escape(a.getNodeValue(), true)).append('"');
        }

        List kids = childElements(el);
        if (kids.size() > 0)
        {
            buf.append('>');
            newline(buf);
            for (int i = 0; i < kids.size(); i++)
            {
                write(buf, (Element) kids.get(i), level + 1);
            }
            indent(buf, level);
            buf.append("</").append(el.getTagName()).append('>');
        }
        else if (el.getTextContent().length() > 0)
        {
            // A text-only element is written on one line; escape leaves double quotes as they are
            // in text.
            buf.append('>').append(escape(el.getTextContent(), false));
            buf.append("</").append(el.getTagName()).append('>');
        }
        else
        {
            // An element with neither children nor text, such as a LINK element, is written as a
            // self-closing tag.
            buf.append("/>");
        }
        newline(buf);
    }

    private void indent(StringBuffer buf, int level)
    {
        // Example: level 2 with an indent of 4 writes 8 spaces.
        for (int i = 0; i < level * indent_; i++)
        {
            buf.append(' ');
        }
    }

    private void newline(StringBuffer buf)
    {
        if (indent_ > 0)
        {
            buf.append('\n');
        }
    }

    /**
     * Escapes markup, and writes characters beyond ASCII as character references so that the
     * text is valid in any encoding declaration.
     */
    private static String escape(String s, boolean attr)
    {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Example: é becomes &#233; and & becomes &amp;, while a double quote is escaped only
            // inside attribute values.
            if (c == '&')
                buf.append("&amp;");
            else if (c == '<')
                buf.append("&lt;");
            else if (c == '>')
                buf.append("&gt;");
            else if (c == '"' && attr)
                buf.append("&quot;");
            else if (c > 127)
                buf.append("&#").append((int) c).append(';');
            else
                buf.append(c);
        }
        return buf.toString();
    }
}
