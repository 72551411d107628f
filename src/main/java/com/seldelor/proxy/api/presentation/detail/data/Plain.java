/*
 * Describes one field shown in a detail view: the attribute name, a display-type string and a
 * label. The static getIntDisplayType turns that string into one of the int constants, which the
 * generator factory switches on to choose a renderer.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;

public class Plain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The attribute this field shows; IGenerator.getAttributeName reads it back through the Plain
	 * passed to setValue.
	 */
	private String fieldName;
    //specifies display type e.g. text, popup window etc
    private String displayType;
    private String displayName;
    public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Codes returned by getIntDisplayType; each value from 0 to 17 has its own case in
	 * ComponentGenerator.generateComponent.
	 */
	public static final int TEXT = 0;
    public static final int LINK = 1;
    public static final int TEXTAREA = 2;
    public static final int POPUP = 3;
    public static final int CLASSNAME = 4;
    public static final int SPEED = 5;
    public static final int MEMORY = 6;
    public static final int PATCH = 7;
    public static final int NETWORK_SPEED = 8;
    public static final int CONFIG_FILE = 9;
    public static final int TYPE = 10;
    public static final int DATE = 11;
    public static final int MBYTES = 12;
    public static final int IP_ADDRESS = 13;
    public static final int RFC = 14;
    public static final int SLA = 15;
    public static final int SLO = 16;
    public static final int INCIDENT_RECORD = 17;

    
    public String getFieldName(){
        return fieldName;
    }
    public void setFieldName(String name){
    	fieldName=name;
    }

    public String getDisplayType(){
        return displayType;
    }
    public void setDisplayType(String type){
        displayType=type;
    }
    
    
    /**
     * Matches with case-sensitive equals on the literal, so a null type simply matches nothing and
     * yields TEXT. Spellings must be exact: "networkSpeed" gives NETWORK_SPEED (8), but
     * "NetworkSpeed" gives TEXT (0). "SLA", "SLO" and "RFC" are upper case and "IncidentRecord"
     * starts with a capital letter. Any unknown string, including "text", falls through to TEXT,
     * so the method never returns a code outside the constants above.
     */
    public static int getIntDisplayType(String type){
        if( "textArea".equals(type) )
            return TEXTAREA;
        else if( "link".equals(type) )
            return LINK;
        else if( "popup".equals(type) )
            return POPUP;
        else if( "className".equals(type) )
            return CLASSNAME;
        else if( "speed".equals(type) )
            return SPEED;
        else if( "memory".equals(type) )
            return MEMORY;
        else if( "patch".equals(type) )
            return PATCH;
        else if( "networkSpeed".equals(type) )
            return NETWORK_SPEED;
        else if("configFile".equals(type) )
            return CONFIG_FILE;
        else if("type".equals(type) )
            return TYPE;
        else if("date".equals(type) )
            return DATE;
        else if("mBytes".equals(type) )
            return MBYTES;
        else if("ipAddress".equals(type) )
            return IP_ADDRESS;
        else if("SLA".equals(type) )
            return SLA;
        else if("SLO".equals(type) )
            return SLO;
        else if("IncidentRecord".equals(type) )
            return INCIDENT_RECORD;
            
        else if( "RFC".equals(type) )
        	return RFC;
        else
            return TEXT;
    }

}
