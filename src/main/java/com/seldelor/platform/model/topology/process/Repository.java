package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A repository that stores documents, identified by a URI.
 */
public interface Repository extends LogicalElement
{
    /**
     *  A string (usually, a URI) that identifies the persistent storage unit (i.e., document file)
     * that the Repository is using for storing its information and that the mapping layer uses
     * to persistently store its data.
     */
    public String getURI() throws AttributeNotSetException;
    public void setURI(String uri);
    /**
     * The URI and the documents are separate attributes with separate has-checks. Test each one
     * before calling its getter.
     */
    public boolean hasURI();

    /**
     *  The persistent storage unit (i.e., document file) that the Repository is using for storing its
     * information and that the mapping layer uses to persistently store its data.
     */
    public Document getDocuments() throws AttributeNotSetException;
    /**
     * Takes and returns a single Document, not an array, despite the plural name.
     */
    public void setDocuments(Document documents);
    public boolean hasDocuments();
}
