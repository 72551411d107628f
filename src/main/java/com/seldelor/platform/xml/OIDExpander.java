package com.seldelor.platform.xml;

import com.seldelor.platform.model.ModelObject;

/**
 * Fills in objects while XMLUtils writes them, for example by fetching the full object for one
 * that carries only its guid (OID).
 */
public interface OIDExpander
{
    /**
     * Called once for each object before it is written.
     *
     * @param obj the object about to be written
     * @return the object to write in its place, or obj itself
     */
    public ModelObject expand(ModelObject obj) throws XMLException;
}
