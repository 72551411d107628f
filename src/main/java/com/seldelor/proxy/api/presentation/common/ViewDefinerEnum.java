/*
 * Holds string constants naming topology graphs, drill-down graphs, and navigation, definition and
 * edit trees. Nothing here validates a value, so code that compares against these names must match
 * the strings exactly, including case and spaces.
 */
package com.seldelor.proxy.api.presentation.common;

public class ViewDefinerEnum 
{
	private static final long serialVersionUID = 1L;

	/**
	 * The graph constants up to the switch mappings hold readable titles with spaces and hyphens,
	 * while later constants are single tokens without spaces.
	 */
	public static final String GRAPH_APPLICATION_SOFTWARE_INFRASTRUCTURE ="Application Software Infrastructure Topology";

	public static final String GRAPH_APPLICATION_PHYSICAL_INFRASTRUCTURE ="Application Physical Infrastructure Topology";
	
    public static final String GRAPH_BUSINESS_APPLICATION ="Business Application Topology";
    
    public static final String GRAPH_PHYSICAL_INFRASTRUCTURE ="Physical Infrastructure Topology";
    
    public static final String GRAPH_SWITCH_IPDEVICES_MAPPING ="Switch-IP Devices Topology";
	
	public static final String GRAPH_SWITCH_APPS_MAPPING ="Switch-Apps Topology";
	
	/**
	 * Drill-down graph names, written as compact tokens.
	 */
	public static final String GRAPH_BUSINESS_SERVICE = "BusSvcDrillDown";
    
    public static final String GRAPH_SUBNET_DRILLDOWN = "SubnetDrillDown";
    
    /**
     * Navigation tree names, one constant per kind of tree.
     */
    public static final String NAV_TREE_BUSINESS_SERVICES = "NavTreeBusinessServices";
    
    public static final String NAV_TREE_APPLICATIONS = "NavTreeApplications";
    
    public static final String NAV_TREE_COMPONENTS = "NavTreeComponents";
    
    public static final String NAV_TREE_PHYSICAL = "NavTreePhysical";
    
    public static final String NAV_TREE_COMPOSITES = "NavTreeComposites";
    
	public static final String NAV_TREE_CUSTOM_VIEWS = "NavTreeCustomViews";
	
    /**
     * Definition and edit trees come in matching business service and application pairs.
     */
    public static final String DEFN_TREE_BUSINESS_SERVICES = "DefnTreeBusinessServices";
    
    public static final String DEFN_TREE_APPLICATIONS = "DefnTreeApplications";
    
    public static final String EDIT_TREE_BUSINESS_SERVICES = "EditTreeBusinessServices";
    
    public static final String EDIT_TREE_APPLICATIONS = "EditTreeApplications";
    
    /**
     * App server definition trees; each longer name is a separate value, not a combination of the
     * shorter ones.
     */
    public static final String DEFN_TREE_APPSERVERS = "DefnTreeAppServers";
    
    public static final String DEFN_TREE_APPSERVERS_CLUSTERS = "DefnTreeAppServersandClusters";
    
    public static final String DEFN_TREE_APPSERVERS_HOSTS = "DefnTreeAppServersandHosts";
    
    public static final String DEFN_TREE_APPSERVERS_CLUSTERS_SERVICES_HOSTS = "DefnTreeAppServersClustersServicesandHosts";
	
}
