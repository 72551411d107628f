/*
 * A serializable description of a requested view: its name, image format, zoom, version, an
 * optional referring component id, and a domain host and port. Each constructor sets only some
 * fields and leaves the rest at their initial values. Setters can change any field afterwards.
 */
package com.seldelor.proxy.api.presentation.common;

import com.seldelor.platform.model.Guid;

import java.io.Serializable;

public class ViewDefiner implements Serializable
{
    private static final long serialVersionUID = 1L;

   
    /**
     * The initializer runs before each constructor body, so the two-argument constructor keeps
     * "svg", while the others overwrite it with their argument, even null.
     */
    private String imageType = ViewDefiner.SVG;
    
    /**
     * Image format names for imageType; imageType is a plain String, so any value is accepted.
     */
    public static final String SVG = "svg";
    
    public static final String GIF = "gif";
    
    public static final String JPEG = "jpeg";

    private String viewName;
    
    
    
    /**
     * Stays 100 unless the four-argument constructor or setZoomLevel sets it.
     */
    private long zoomLevel = 100l;
    
    private Guid referringComponentId = null;
    
    private long version;
    
    /**
     * Host stays null and port 0 until their setters are called.
     */
    private String domainHostName = null;
    
    private int domainPort = 0;
    

    public ViewDefiner(String imageType, String viewType, long zoomLevel,long version)
    {
        this.imageType = imageType;
        this.viewName = viewType;
        this.zoomLevel = zoomLevel;
        this.version = version;
    }

    
    public ViewDefiner(String imageType, String viewName, long version)
    {
        this.imageType = imageType;
        this.viewName = viewName;
        this.version = version;
    }
    
    
    public ViewDefiner(String viewName, long version)
    {
        this.viewName = viewName;
        this.version = version;
    }


    public String getImageType()
    {
        return imageType;
    }


    public void setImageType(String imageType)
    {
        this.imageType = imageType;
    }


    public String getViewName()
    {
        return viewName;
    }


    public void setViewName(String viewType)
    {
        this.viewName = viewType;
    }


    public long getZoomLevel()
    {
        return zoomLevel;
    }


    public void setZoomLevel(long zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }


    public Guid getReferringComponentId()
    {
        return referringComponentId;
    }


    public void setReferringComponentId(Guid referringComponentId)
    {
        this.referringComponentId = referringComponentId;
    }


    public long getVersion()
    {
        return version;
    }


    public void setVersion(long version)
    {
        this.version = version;
    }


    public String getDomainHostName()
    {
        return domainHostName;
    }


    public void setDomainHostName(String domainHostName)
    {
        this.domainHostName = domainHostName;
    }


    public int getDomainPort()
    {
        return domainPort;
    }


    public void setDomainPort(int domainPort)
    {
        this.domainPort = domainPort;
    }
    
	/**
	 * Labels viewName as "Type" and leaves out zoom, host and port, e.g. "Type: X, version: 3,
	 * referring component: null, image type: svg".
	 */
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer();
		
		sbuf.append("Type: ");
		sbuf.append(viewName);
		sbuf.append(", version: ");
		sbuf.append(version);
		sbuf.append(", referring component: ");
		sbuf.append(referringComponentId);
		sbuf.append(", image type: ");
		sbuf.append(imageType);
		
		return sbuf.toString();
	}
    
}
