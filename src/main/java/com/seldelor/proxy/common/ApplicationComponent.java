/*
 * Serializable holder that pairs a functional-group name and an object guid, both fixed by the
 * constructor, with an optional lite copy of the object, an optional parent app server and a
 * module flag, which setters fill in afterwards.
 */
package com.seldelor.proxy.common;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

/**
 * One member of a functional group of an application: the group, the member's lite copy and, for
 * a software module, the app server it runs in. It is not a ModelObject itself.
 */
public class ApplicationComponent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String functionalGroup;
    private Guid objectId;
    /**
     * Null until setModelObject is called; it is stored as ModelObjectLite but getModelObject
     * returns it as ModelObject.
     */
    private ModelObjectLite modelObject;
    private ModelObjectLite parentAppServer;
    /**
     * False by default and set separately from parentAppServer, so callers must keep the two in
     * step themselves.
     */
    private boolean module = false;

    public ApplicationComponent(String functionalGroup, Guid objectId)
    {
        this.functionalGroup = functionalGroup;
        this.objectId = objectId;
    }

    public String getFunctionalGroup()
    {
        return functionalGroup;
    }

    public Guid getObjectId()
    {
        return objectId;
    }

    public ModelObject getModelObject()
    {
        return modelObject;
    }

    public void setModelObject(ModelObjectLite modelObject)
    {
        this.modelObject = modelObject;
    }

    public boolean isModule()
    {
        return module;
    }

    public void setModule(boolean module)
    {
        this.module = module;
    }

    /**
     * Null unless the component is a software module with a parent.
     */
    public ModelObject getParentAppServer()
    {
        return parentAppServer;
    }

    public void setParentAppServer(ModelObjectLite parentAppServer)
    {
        this.parentAppServer = parentAppServer;
    }
}
