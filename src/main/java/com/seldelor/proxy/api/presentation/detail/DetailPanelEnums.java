package com.seldelor.proxy.api.presentation.detail;

/**
* this class contains enums for the DetailPanel package
*/
public interface DetailPanelEnums{

    //types of panels this detail panel can display
    
    //horizontal
    public static final int HORIZONTAL_PANELS    = 0;
    //vertical
    public static final int VERTICAL_PANELS     = 2;
    //1x2
    public static final int ONE_OVER_TWO_PANELS   = 3;
    //2x1
    public static final int TWO_OVER_ONE_PANELS   = 4;
    //2x2
    public static final int TWO_OVER_TWO_PANELS   = 1;
    
    
    //panel types
    //provides a view with a name colum and the value column directly to the right
    public static final int SINGLE_COLUMN_NAME_VALUE = 0;
    //provides a view with two columns for label & value pairs for each Model Object instance.
    public static final int DOUBLE_COLUMN_NAME_VALUE = 1;
    //provides a jtable for the view
    public static final int TABLE = 2;

    //provides a custom view which must be handled in its own way
    public static final int CUSTOM   = 3;
    
    //most commonly found titles of the tabs within the detail panel
    
    public static final String DEPENDENCIES    = "Dependencies";
    /**
     * These are user-visible tab titles. The layout codes above are not numbered in declaration
     * order (TWO_OVER_TWO_PANELS is 1, VERTICAL_PANELS is 2), so refer to them by constant, never
     * by position.
     */
    public static final String ADMIN_INFO   = "Admin Info";
    public static final String MSS_INFO    = "MSS Info";
    public static final String ARTIFACT_INFO    = "Artifact Info";
    public static final String RFCS   = "Requests for Change";
    public static final String IRS   = "Incident Reports";
    public static final String SLAS   = "Service Level Agreements";
    public static final String SLOS   = "Service Level Objectives";
    public static final String EXT_ATTRS   = "Extended Attributes";


}
