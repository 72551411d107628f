package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface Document.
 * Model object representing an Document.
 *
 */
public interface Document extends com.seldelor.platform.model.topology.core.LogicalContent, com.seldelor.platform.model.topology.process.itil.ConfigurationItem {
    /** @return the value of Imports
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public Document getImports() throws AttributeNotSetException;

    /**
     * Imports holds one Document, not an array, so a document names at most one import through
     * this attribute.
     */
    public void setImports(Document imports_);

    public boolean hasImports();


}
