/*
 * Serializable holder for one business-service component: a lite copy fixed by the constructor,
 * plus an application copy, a module flag and a parent app server that setters may change later.
 */
package com.seldelor.proxy.common;

import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

/**
 * One component of a business service: its lite copy, the application it is when it is one and,
 * for a software module, the app server it runs in.
 */
public class BizServiceWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Only the constructor sets it; no setter replaces it.
     */
    private ModelObjectLite modelObject;
    private ModelObjectLite application;
    private ModelObjectLite parentAppServer;
    /**
     * False by default and set separately from parentAppServer.
     */
    private boolean module = false;

    /**
     * @param application the component itself when it is an application, else null
     */
    public BizServiceWrapper(ModelObjectLite modelObject, ModelObjectLite application)
    {
        this.modelObject = modelObject;
        this.application = application;
    }

    public ModelObjectLite getModelObject()
    {
        return modelObject;
    }

    public ModelObjectLite getApplication()
    {
        return application;
    }

    public void setApplication(ModelObjectLite application)
    {
        this.application = application;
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
     * Returns the ModelObjectLite as a ModelObject, and null until setParentAppServer is called.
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
