package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.xml.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.ri.model.beans.BeanPointer;
import org.apache.commons.jxpath.ri.model.dom.DOMAttributePointer;
import org.apache.commons.jxpath.ri.model.dom.DOMNodePointer;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class used to handle the return of data, this class at present is just a
 * wrapper around an XMLDocument. It offers methods for incremental querying of
 * the contained data. From this one can either get records, or convert the
 * data into an Xml document.
 */
public class ApiModel
{

    // object which provides access functions to the buffer if required
    private XMLUtils doc_;

    /**
     * Formatting settings are kept here as well as pushed into doc_, because toXml formats through
     * a fresh XMLUtils and copies indent, export mode and source name onto it.
     */
    private boolean exportMode_ = false;

    private int indent_ = 4;

    private String sourceName_ = null;

    private com.seldelor.platform.xml.OIDExpander autofill_;

    /**
     * Creates a model from an xml string
     */
    public ApiModel(final String xml) throws ApiException
    {
        // A null string leaves doc_ null; toXml, toValue and toModel then return null.
        try {
            if (xml != null)
            {
                doc_ = new XMLUtils(xml);
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }
    }

    /**
     * The other array constructors pass -1 for max_objs.
     */
    public ApiModel(final ModelObject[] model, final String title, final int depth, final int max_objs,
        final com.seldelor.platform.xml.OIDExpander autofill) throws ApiException
    {
        try {
            if (model != null)
            {
                doc_ = new XMLUtils(model, title, depth, max_objs, null, autofill);
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }

    }

    /**
     * Constructor to turn an array of model objects into an api model object
     * 
     * @param model
     * @param title
     * @param depth
     * @throws ApiException
     */
    public ApiModel(final ModelObject[] model, final String title, final int depth) throws ApiException
    {
        try {
            if (model != null)
            {
                doc_ = new XMLUtils(model, title, depth, -1, null, null);
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }

    }

    public ApiModel(final ModelObject[] model, final String title, final int depth, final String[] attribs,
        final com.seldelor.platform.xml.OIDExpander autofill) throws ApiException
    {
        try {
            if (model != null)
            {
                doc_ = new XMLUtils(model, title, depth, -1, attribs, autofill);
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }
    }

    /**
     * Increment the api models
     * 
     * @return true when one more model is retrieved
     */
    public synchronized boolean next() throws ApiException
    {
        // Advances the cursor held in doc_; synchronized so concurrent callers step it one at a
        // time.
        if (doc_ == null)
        {
            return false;
        }
        try {
            return doc_.next();
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }
    }

    /**
     * Converts the contained model into Xml format, if a query is passed then
     * this will be used to convert the xml to a smaller subset of itself. All
     * xml documents returned will be self contained, ie: will be in the format
     * <?xml ?> <results> <a> </a> </results>
     * 
     * @param query
     *          to convert the xml with
     * @return converted xml string, or null if there is no document
     * @throws ApiException
     */
    public String toXml(final String query) throws ApiException
    {
        if (doc_ == null)
        {
            return null;
        }
        String res = null;
        Document newdoc = null;

        // get the entire document
        try {
            newdoc = doc_.toDom();
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }

        // With no query the whole document is written. With a query, every match is placed under a
        // new "results" root.
        if (query != null) {
            // The context is built over the full document before newdoc is replaced by the empty
            // result document.
            final JXPathContext context = JXPathContext.newContext(newdoc);
            // create a new (empty document)
            newdoc = new DocumentImpl();

            // create the top level element
            final Element top = newdoc.createElement("results");
            newdoc.appendChild(top);

            final Iterator iter = context.iteratePointers(query);
            while (iter.hasNext()) {
                final Object n = iter.next();
                if (n instanceof DOMNodePointer) {
                    final Node item = (Node) ((DOMNodePointer) n).getNode();
                    // importNode is needed because a node cannot be appended to a different DOM
                    // document directly; true copies the whole subtree.
                    top.appendChild(newdoc.importNode(item, true));
                }
                else if (n instanceof DOMAttributePointer) {
                    // An attribute match becomes an element named after the attribute's local
                    // name, with the attribute's value as its text.
                    final Element item = newdoc.createElement(((DOMAttributePointer) n).getName().getName());
                    item.appendChild(newdoc.createTextNode(((DOMAttributePointer) n).getValue().toString()));
                    top.appendChild(newdoc.importNode(item, true));
                }
                else if (n instanceof BeanPointer) {

                    // Non-node results, such as XPath function values, are named after their
                    // simple class name. Example: count(//a) yields the Double 3.0,
                    // Class.toString() gives "class java.lang.Double", and the cut after the last
                    // dot leaves <Double>3.0</Double>.
                    String name = ((BeanPointer) n).getValue().getClass().toString().trim();
                    name = name.substring(name.lastIndexOf(".") + 1);

                    final Element item = newdoc.createElement(name);
                    item.appendChild(newdoc.createTextNode(((BeanPointer) n).getValue().toString()));
                    top.appendChild(newdoc.importNode(item, true));
                }
                else {
                    // Any other pointer type aborts the whole conversion.
                    throw new ApiException("Unknown node returned by xpath query: " + n.getClass());
                }
            }
        }
        // return the document as a string
        try {
            final XMLUtils tmp = new XMLUtils(newdoc);
            tmp.setIndent(indent_);
            tmp.setExportMode(exportMode_);
            tmp.setSourceName(sourceName_);
            res = tmp.toXml();
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }
        return res;
    }

    /**
     * Convert this model to a value (as per JXPath), this is mainly for
     * manipualting items, such as running strings against string value of nodes,
     * or summing numerals
     * 
     * @param query
     *          the query to convert to a value
     * @return value as a string
     * @throws ApiException
     *           generic exception
     */
    public String toValue(final String query) throws ApiException
    {
        // Concatenates the string form of every match with no separator. Example: matches "1" and
        // "2" give "12". No match gives "", and no document gives null.
        String res = "";

        try {
            if (doc_ == null || doc_.toDom() == null)
            {
                return null;
            }

            final JXPathContext context = JXPathContext.newContext(doc_.toDom());
            final java.util.Iterator iter = context.iterate(query);
            while (iter.hasNext()) {
                res += iter.next().toString();
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }

        return res;
    }

    /**
     * Turns this model back into a model object
     * 
     * @return the model object
     * @throws ApiException generic exception
     */
    public ModelObject[] toModel() throws ApiException
    {
        // Converts without any oid remapping.
        return toModel(null, null);
    }

    /**
     * Turns this model back into a model object
     * 
     * @param oidMap
     *          handle to map with old oid's against new oid's
     * @param oidClasses
     *          array of oid's to load into map
     * @return the model a model object
     * @throws ApiException generic exception
     */
    public ModelObject[] toModel(final HashMap oidMap, final Class oidClasses[]) throws ApiException
    {
        try {
            if (doc_ == null)
            {
                return null;
            }
            else
            {
                return doc_.toModel(oidMap, oidClasses);
            }
        }
        catch (final com.seldelor.platform.xml.XMLException ex) {
            throw new com.seldelor.proxy.api.client.ApiException(ex.getMessage(), ex);
        }
    }

    /**
     * @return Returns the exportMode.
     */
    public boolean getExportMode()
    {
        return exportMode_;
    }

    /**
     * @param flag
     *          The exportMode to set.
     */
    public void setExportMode(final boolean flag)
    {
        // Stored and forwarded, so the setting holds for doc_ now and for the copy made in toXml.
        exportMode_ = flag;
        if (doc_ != null)
        {
            doc_.setExportMode(flag);
        }
    }

    /**
     * Get indent for each xml tag
     * 
     * @return indent for each xml tag
     */
    public int getIndent()
    {
        return indent_;
    }

    /**
     * Set indent for each xml tag
     * 
     * @param indent
     *          indent for each xml tag
     */
    public void setIndent(final int indent)
    {
        indent_ = indent;
        if (doc_ != null)
        {
            doc_.setIndent(indent);
        }
    }

    /**
     * Get autofill object
     * 
     * @return the autofill object
     */
    public com.seldelor.platform.xml.OIDExpander getAutoFill()
    {
        return autofill_;
    }

    /**
     * Set the autofill object
     * 
     * @param autofill
     *          the autofill object
     */
    public void setAutoFill(final com.seldelor.platform.xml.OIDExpander autofill)
    {
        // Stored and forwarded to doc_ when a document exists.
        autofill_ = autofill;
        if (doc_ != null)
        {
            doc_.setAutoFill(autofill);
        }
    }

    /**
     * @return Returns the source.
     */
    public String getSourceName()
    {
        return sourceName_;
    }

    /**
     * @param sourceName
     *          The source to set.
     */
    public void setSourceName(final String sourceName)
    {
        sourceName_ = sourceName;
        if (doc_ != null)
        {
            doc_.setSourceName(sourceName);
        }
    }
}
