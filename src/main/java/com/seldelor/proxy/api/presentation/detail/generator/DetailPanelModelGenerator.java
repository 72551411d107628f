/*
 * Builds the detail-panel model for one topology object from its screen Layout and a map of detail
 * data keyed by Guid. getDetailPanelModel first turns the layout's tab definitions into tabs,
 * recursively filling each with tables made either by a named custom generator or by the default
 * DetailTableModel. It then appends the optional Dependencies, Admin Info, MSS Info, Artifact Info
 * and Extended Attributes tabs that the layout flags ask for. Finally, based on the class the
 * layout names, it fetches related objects (JBoss containers, or a computer system's functions,
 * physical package and SNMP system group) from the topology manager, builds tabs for them from
 * their own layouts, and inserts those after the first tab. The version and session given to the
 * constructor are passed to every lookup and generator, and most failures are logged and skipped
 * so a partial model is still returned.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.j2ee.jboss.JBossServer;
import com.seldelor.platform.model.topology.net.acl.AclFunction;
import com.seldelor.platform.model.topology.net.vip.bigip.BigIPVipFunction;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.DetailPanelTab;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.common.Tab;
import com.seldelor.proxy.api.presentation.detail.ArtifactInfoTab;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableHelper;
import com.seldelor.proxy.api.presentation.detail.ExtAttrTab;
import com.seldelor.proxy.api.presentation.detail.MSSTab;
import com.seldelor.proxy.api.presentation.detail.ServerDependencyCheck;
import com.seldelor.proxy.api.presentation.detail.custom.AdminInfoTableGenerator;
import com.seldelor.proxy.api.presentation.detail.custom.dependency.CompTablePanel;
import com.seldelor.proxy.api.presentation.detail.custom.dependency.DependencyApplicationPanel;
import com.seldelor.proxy.api.presentation.detail.custom.dependency.DependencyBusinessServicePanel;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.TabData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenContentParser;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenLayoutParser;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailPanelModelGenerator {
    private static final long serialVersionUID = 1L;
    /**
     * Topology version passed to every TopologyManager lookup, DetailTableHelper call, table
     * generator and info tab built here.
     */
    private long version;

    private static final Logger logger = LogFactory.getLogger(DetailPanelModelGenerator.class);

    /**
     * Session passed with the version to the topology manager, custom table generators, dependency
     * panels and info tabs; the constructor stores whatever it is given without checks.
     */
    private transient SessionContext session = null;

    public DetailPanelModelGenerator(long version, SessionContext session) {
        this.version = version;
        this.session = session;
    }

    /**
     * Tab order is: the layout's own tabs, then Dependencies, Admin Info, MSS Info, Artifact Info
     * and Extended Attributes as enabled, and last the special-case tabs, which are inserted from
     * position 1 and so sit between the first tab and the rest.
     */
    public DetailPanelModel getDetailPanelModel(Layout layout, Map map, Guid id) {
        ModelObject modelObject = (ModelObject)map.get(id);
        DetailPanelModel model = new DetailPanelModel();

        List tabModels = getTabModels(layout, map, id);
        model.setTabs(tabModels);

        String name = layout.getName(); //The name in the layout is actually the class name.
        // A class that is a ComputerSystem subtype always gets the dependency tab, even when
        // ServerDependencyCheck does not enable it; isHost then selects the host layout and the
        // extra hosted-servers table.
        if (ServerDependencyCheck.shouldEnableAddDependency(name) || isHost(name)) {
            try {
                boolean isHost = isHost(name);
                DetailPanelTab dependencyTab = getDependencyTab(isHost, layout, id, map);
                model.addTab(dependencyTab);
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }
        }

        // Unlike the dependency tab, the admin, MSS, artifact and extended-attribute tabs are
        // built outside any try block here, so an exception from them leaves getDetailPanelModel.
        if (layout.isHasAdminInfo()) {
            DetailPanelTab adminInfoTab = getAdminInfo(layout, id);
            model.addTab(adminInfoTab);
        }

        if (layout.isHasMssInfo()) {
            MSSTab tab = getMssInfo(layout, id);
            model.addTab(tab);
        }

        if (layout.isHasArtifactInfo()) {
            ArtifactInfoTab tab = getArtifactInfo(layout, id);
            model.addTab(tab);
        }

        if (layout.isHasExtAttrs()) {
            ExtAttrTab tab = getExtAttrs(layout, id);
            model.addTab(tab);
        }

        // Runs last so the related-object tabs are inserted into a model that already holds every
        // other tab.
        handleSpecialCases(model, layout, map, id);

        return model;
    }

    /**
     * Builds one DetailPanelTab per Tab definition, in layout order; a null tab list gives an
     * empty list, never null, so callers can iterate it directly.
     */
    private List getTabModels(Layout layout, Map map, Guid id) {
        List tabs = layout.getTabList();
        List tabModels = new ArrayList(4);

        if (tabs != null) {
            Iterator it = tabs.iterator();
            Tab tabDef;

            while (it.hasNext()) {
                tabDef = (Tab)it.next();

                DetailPanelTab tab = getTabModel(tabDef, map, id);
                tabModels.add(tab);
            }
        }

        return tabModels;
    }

    /**
     * Loads the class named by the layout and checks JBossServer first, so only one branch runs
     * for a class; an unknown class name throws ClassNotFoundException, which is logged and leaves
     * the model unchanged.
     */
    private void handleSpecialCases(DetailPanelModel model, Layout layout, Map detailMap, Guid id) {
        try {
            String className = layout.getName();
            Class clazz = Class.forName(className);

            //This is something like a JBossServer
            if (JBossServer.class.isAssignableFrom(clazz)) {
                handleJBoss(model, detailMap, id);
            }
            else if (ComputerSystem.class.isAssignableFrom(clazz)) {
                handleComputerSystems(model, id, detailMap);
            }
        }
        catch (Exception e) {
            logger.error(e.toString(), e);
        }

    }

    /**
     * Reads the computer system's "physicalPackage" value as a single object, fetches the full
     * object by its Guid, builds its detail data with the fixed PhysicalPackage layout and inserts
     * the resulting tabs after the first tab.
     */
    private void handlePhysicalPackages(DetailPanelModel model, Guid id, Map detailData) {
        logger.debug("EntityMIB:Calling the generate Layout Method for EntityMIB " + id);
        ModelObject computerSystem = (ModelObject)detailData.get(id);
        // This toString call sits before the try block, so if the map has no entry for id the
        // exception leaves this method and is caught in handleSpecialCases, skipping the SNMP step
        // as well.
        logger.debug("EntityMIB:Model Object is >>" + computerSystem.toString());
        try {
            Object obPhysPkg = DataExtractor.getValue(computerSystem, "physicalPackage", detailData);

            if (obPhysPkg != null) {
                logger.debug("EntityMIB:Function Value of physicalPackage is >>" + obPhysPkg.toString());

                ModelObjectLite physPkg = (ModelObjectLite)obPhysPkg;

                logger.debug("EntityMIB:Got UI Model Object" + physPkg);

                Guid actualId = null;
                String clazzName = null;
                Map functionMap = null;

                // Any failure in the lookup or data load leaves functionMap null, and the null
                // check below then adds no tabs.
                try {
                    actualId = physPkg.getGuid();

                    logger.debug("EntityMIB:Got Actual ID " + actualId);

                    clazzName = "com.seldelor.platform.model.topology.phys.physpkg.PhysicalPackage";
                    logger.debug("EntityMIB:Class name got is : " + clazzName);
                    ModelObject modelObject = getModelObject(actualId);
                    Layout layout = ScreenLayoutParser.getInstance().getLayout(clazzName);
                    functionMap = new DetailTableHelper().getDetailData(version, modelObject, layout);
                }
                catch (Exception ex) {
                    logger.error("EntityMIB:Exception in generate Layout " + ex.toString());
                }

                if (functionMap != null) {
                    try {
                        // The layout is looked up again by class name rather than reusing the one
                        // from the block above.
                        List innerTabs =
                            getTabModels(ScreenLayoutParser.getInstance().getLayout(clazzName), functionMap, actualId);

                        if (innerTabs != null) {
                            Iterator it = innerTabs.iterator();
                            DetailPanelTab detailPanelTab = null;
                            int position = 1;

                            while (it.hasNext()) {
                                detailPanelTab = (DetailPanelTab)it.next();
                                //insert the inner tabs right after the first tab, keeping their order
                                model.addTab(detailPanelTab, position++);
                            }
                        }
                    }
                    catch (Exception e) {
                        logger.error(e.toString(), e);
                    }
                }

            } else {
                logger.debug("EntityMIB:no physical packages present");
            }

        }
        catch (Exception ex) {
            logger.error("EntityMIB:exception");
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Gets a topology manager for the stored version and session on each call and returns the full
     * object for the Guid; its checked exceptions are left to the callers' catch blocks.
     */
    private ModelObject getModelObject(Guid actualId) throws ObjectNotExistsException, AuthorizationException,
                                                              InvalidParameterException, RemoteException {
        ModelObject modelObject =
            TopologyManagerFactory.getTopologyManager(version, session).getObjectByGuid(actualId);
        return modelObject;
    }

    /**
     * Same flow as handlePhysicalPackages, but for the "snmpSystemGroup" value and the
     * SnmpSystemGroup layout; its tabs are also inserted from position 1.
     */
    private void handleSNMPDetails(DetailPanelModel model, Guid id, Map detailData) {
        logger.debug("SNMP:Calling the generate Layout Method for SNMP : " + id);
        ModelObject computerSystem = (ModelObject)detailData.get(id);
        logger.debug("SNMP:Model Object is >>" + computerSystem.toString());
        try {

            Object objSnmpDtl = DataExtractor.getValue(computerSystem, "snmpSystemGroup", detailData);
            if (null != objSnmpDtl) {
                logger.debug("SNMP:Function Value of SnmpSystemGroup is >>" + objSnmpDtl.toString());
                ModelObjectLite snmpDtl = (ModelObjectLite)objSnmpDtl;
                logger.debug("SNMP:Got UI Model Object" + snmpDtl);

                Guid actualId = null;
                String className = "";
                Map functionMap = null;
                // If this block fails, functionMap stays null, so className is never used for the
                // second layout lookup below.
                try {
                    actualId = snmpDtl.getGuid();
                    logger.debug("SNMP:Got Actual ID " + actualId);
                    className = "com.seldelor.platform.model.topology.sys.SnmpSystemGroup";
                    logger.debug("SNMP:Class name got is : " + className);
                    Layout layout = ScreenLayoutParser.getInstance().getLayout(className);
                    functionMap = new DetailTableHelper().getDetailData(version, getModelObject(actualId), layout);
                }
                catch (Exception ex) {
                    logger.error("SNMP:Exception in generate Layout >> " + ex.toString());
                }
                if (null != functionMap) {
                    try {
                        List innerTabs =
                            getTabModels(ScreenLayoutParser.getInstance().getLayout(className), functionMap,
                                         actualId);
                        if (null != innerTabs) {
                            Iterator itr = innerTabs.iterator();
                            DetailPanelTab detailPanelTab = null;
                            int position = 1;
                            while (itr.hasNext()) {
                                detailPanelTab = (DetailPanelTab)itr.next();
                                model.addTab(detailPanelTab, position++);
                            }
                        }

                    }
                    catch (Exception ex) {
                        logger.error(ex.toString(), ex);
                    }
                }

            } else {
                logger.debug("SNMP:no snmp details present");

            }
        }
        catch (Exception ex) {
            logger.error("SNMP:exception >> " + ex);
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Treats the "containers" value as an array of lightweight objects and, for each, picks a
     * container class from its name, loads that object and its layout, and inserts the built tabs
     * after the first tab.
     */
    private void handleJBoss(DetailPanelModel model, Map detailMap, Guid id) {

        logger.debug("Calling the genearte Layout Method");
        ModelObject computerSystem = (ModelObject)detailMap.get(id);
        logger.debug("Model Object is >>" + computerSystem.toString());
        try {
            Object containers = DataExtractor.getValue(computerSystem, "containers", detailMap);
            logger.debug("Function Value of Containers is >>" + containers);

            if (containers != null) {
                // Array.getLength throws IllegalArgumentException if the value is not an array;
                // the outer catch logs it and no container is processed.
                int length = Array.getLength(containers);
                for (int i = 0; i < length; i++) {
                    logger.debug("Inside the For Loop ");
                    ModelObjectLite container = (ModelObjectLite)Array.get(containers, i);
                    logger.debug("Got UI Model Object" + container);
                    Guid actualId = null;
                    String clazzName = null;
                    Map functionMap = null;

                    // Each container has its own try blocks, so one failing container is logged
                    // and the loop moves on to the next.
                    try {
                        String functionName = (String)container.get("name");
                        logger.debug("Handling container with Name " + functionName);

                        actualId = container.getGuid();

                        logger.debug("Got Actual ID " + actualId);

                        // A name other than Tomcat or Jetty yields a null class name, and a null
                        // name throws in getJBossClassName; both cases are handled by the catch
                        // below or by the null functionMap check.
                        clazzName = getJBossClassName(functionName);
                        logger.debug("Class name got is : " + clazzName);
                        Layout layout = ScreenLayoutParser.getInstance().getLayout(clazzName);
                        functionMap = new DetailTableHelper().getDetailData(version, getModelObject(actualId), layout);
                    }
                    catch (Exception ex) {
                        logger.error("Exception in generate Layout " + ex.toString());
                    }

                    if (functionMap != null) {
                        try {
                            List innerTabs =
                                getTabModels(ScreenLayoutParser.getInstance().getLayout(clazzName), functionMap,
                                             actualId);

                            if (innerTabs != null) {
                                Iterator it = innerTabs.iterator();
                                DetailPanelTab detailPanelTab = null;
                                // Position restarts at 1 for each container, so a later
                                // container's tabs are placed ahead of an earlier one's.
                                int position = 1;
                                while (it.hasNext()) {
                                    detailPanelTab = (DetailPanelTab)it.next();
                                    model.addTab(detailPanelTab, position++);
                                }
                            }
                        }
                        catch (Exception e) {
                            logger.error(e.toString(), e);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Builds tabs for each entry of the "functions" array, then for the physical package and then
     * the SNMP system group, each inserting from position 1. Example: with tabs [T0, T1], function
     * F1 giving [a], a package tab p and an SNMP tab s, the result is [T0, s, p, a, T1].
     */
    private void handleComputerSystems(DetailPanelModel model, Guid id, Map detailData) {
        ModelObject computerSystem = (ModelObject)detailData.get(id);

        try {
            Object functions = DataExtractor.getValue(computerSystem, "functions", detailData);

            if (functions != null) {
                int length = Array.getLength(functions);

                for (int i = 0; i < length; i++) {
                    ModelObjectLite function = (ModelObjectLite)Array.get(functions, i);
                    Guid actualId = null;
                    Map actualDetailData = null;
                    String clazzName = null;

                    // This block only resolves the Guid and class name; the second block still
                    // runs if it fails, with null values, and any resulting exception is logged by
                    // its catch.
                    try {
                        String functionName = (String)function.get("name");
                        actualId = function.getGuid();
                        // getClassName returns null for an unknown function name, and that null is
                        // passed on to getLayout.
                        clazzName = getClassName(functionName);

                    }
                    catch (Exception e) {
                        logger.error(e.toString(), e);
                    }

                    try {
                        Layout layout = ScreenLayoutParser.getInstance().getLayout(clazzName);
                        Map functionMap = new DetailTableHelper().getDetailData(version, getModelObject(actualId), layout);
                        List tabs = getTabModels(layout, functionMap, actualId);

                        if (tabs != null) {
                            Iterator it = tabs.iterator();
                            DetailPanelTab detailPanelTab = null;
                            int position = 1;
                            while (it.hasNext()) {
                                detailPanelTab = (DetailPanelTab)it.next();
                                model.addTab(detailPanelTab, position++);
                            }
                        }
                    }
                    catch (Exception e) {
                        logger.error(e.toString(), e);
                    }
                }
            }
        }
        catch (Exception e) {
            // An error reading the functions is logged at info level without a stack trace, and
            // processing continues with the physical package and SNMP steps.
            logger.info(e.toString());
        }

        logger.debug("trying physical packages...");
        handlePhysicalPackages(model, id, detailData);
        logger.debug("trying snmp details...");
        handleSNMPDetails(model, id, detailData);
    }

    /**
     * Fills a tab with one table per TabData entry, then recurses into nested tab definitions;
     * every nested tab receives the same detail map and object id, and nesting depth follows the
     * layout.
     */
    private DetailPanelTab getTabModel(Tab tabDef, Map map, Guid id) {
        DetailPanelTab tab = new DetailPanelTab(tabDef);

        List tables = tabDef.getTabDataList();

        if (tables != null) {
            TabData tabData;
            Iterator tableIterator = tables.iterator();
            while (tableIterator.hasNext()) {
                tabData = (TabData)tableIterator.next();
                DetailTableModel model = getTableModel(tabData, map, id, tabDef, tabData.getDisplayName());
                tab.addTable(model);
            }
        }

        //check for and add the inner tabs
        List tabs = tabDef.getTabList();

        if (tabs != null) {
            Iterator it = tabs.iterator();
            Tab innerTab;

            while (it.hasNext()) {
                innerTab = (Tab)it.next();
                DetailPanelTab innerDetailTab = getTabModel(innerTab, map, id);
                tab.addTab(innerDetailTab);
            }
        }

        return tab;
    }

    /**
     * A generator class name that is non-blank after trimming (for example "  " trims to "" and
     * uses the default) is loaded by reflection, given the values with setValues and asked for its
     * model; otherwise a default DetailTableModel is made with the display name.
     */
    private DetailTableModel getTableModel(TabData tabData, Map map, Guid objectId, Tab tab,
                                           String displayName) {
        String name = tabData.getName();

        // If the content parser has no entry for the name, the getGenerator call below throws and
        // this method does not catch it.
        TableContent tableContent = ScreenContentParser.getInstance().getTableContent(name);
        String generator = tableContent.getGenerator();
        DetailTableModel model = null;

        if ((generator != null) && !"".equals(generator.trim())) {
            try {
                String className = generator;
                Class aClass = Class.forName(className);

                // The generator class needs a public no-argument constructor and must implement
                // CustomTableGenerator; any failure is logged and null is returned, which
                // getTabModel adds to the tab as is.
                CustomTableGenerator customTableGenerator = (CustomTableGenerator)aClass.newInstance();
                customTableGenerator.setValues(map, objectId, tableContent, version, tab, tabData, this.session);
                model = customTableGenerator.getModel();
            }
            catch (Exception e) {
                logger.error(e.toString(), e);
            }
        } else {
            model = new DetailTableModel(map, objectId, tableContent, version, displayName);
        }

        return model;
    }

    /**
     * True only when the named class loads and is a ComputerSystem or subtype; a class that cannot
     * be loaded is logged and gives false.
     */
    private boolean isHost(String clazzName) {
        boolean isHost = false;

        try {
            if (ComputerSystem.class.isAssignableFrom(Class.forName(clazzName))) {
                isHost = true;
            }
        }
        catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return isHost;
    }


    /**
     * Builds the Dependencies tab from fixed table contents: application, business-service and
     * component tables, plus a hosted software servers table for hosts. Hosts get a
     * "twoOverTwoPanels" layout for four tables, others "twoOverOnePanels" for three.
     */
    private DetailPanelTab getDependencyTab(boolean isHost, Layout layout, Guid id, Map map) {
        Tab tabDefinition = new Tab();
        if (isHost) {
            tabDefinition.setLayout("twoOverTwoPanels");
        } else {
            tabDefinition.setLayout("twoOverOnePanels");
        }
        tabDefinition.setName("Dependencies");
        DetailPanelTab tab = new DetailPanelTab(tabDefinition);

        TableContent appTableContent = new TableContent();
        appTableContent.setClassName(layout.getName());
        appTableContent.setLayout("table");
        appTableContent.setName("Application Dependencies");
        DependencyApplicationPanel applicationPanel =
            new DependencyApplicationPanel(id, version, appTableContent, isHost);
        // The application and business-service panels receive null for the detail map and tab data
        // in setValues, while the component panels get the map through their constructors.
        applicationPanel.setValues(null, id, appTableContent, version, tabDefinition, null, session);
        tab.addTable(applicationPanel.getModel());


        TableContent bizServiceTableContent = new TableContent();
        bizServiceTableContent.setClassName(layout.getName());
        bizServiceTableContent.setLayout("table");
        bizServiceTableContent.setName("Business Service Dependencies");
        DependencyBusinessServicePanel bizServicePanel =
            new DependencyBusinessServicePanel(id, version, bizServiceTableContent, isHost);
        bizServicePanel.setValues(null, id, bizServiceTableContent, version, tabDefinition, null, session);
        // For non-hosts the business-service panel receives the applications found by the
        // application panel, so the application panel's model must be built before this call.
        if (!isHost) {
            bizServicePanel.setApplications(applicationPanel.getApplications());
        }
        tab.addTable(bizServicePanel.getModel());


        TableContent componentTableContent = new TableContent();
        componentTableContent.setClassName(layout.getName());
        componentTableContent.setLayout("table");
        componentTableContent.setName("Component Dependencies");
        CompTablePanel compTablePanel = new CompTablePanel(id, version, componentTableContent, false, session, map);
        compTablePanel.setValues(null, id, componentTableContent, version, tabDefinition, null, session);
        tab.addTable(compTablePanel.getModel());


        if (isHost) {
            TableContent hostTableContent = new TableContent();
            hostTableContent.setClassName(layout.getName());
            hostTableContent.setLayout("table");
            hostTableContent.setName("Hosted Software Servers");
            // The true flag separates this hosted-servers table from the component table above,
            // which passes false.
            CompTablePanel hostCompTablePanel =
                new CompTablePanel(id, version, hostTableContent, true, session, map);
            tab.addTable(hostCompTablePanel.getModel());
        }

        return tab;
    }

    /**
     * Builds a single-table Admin Info tab whose table comes from AdminInfoTableGenerator for this
     * object and version, with a "singleColumn" layout.
     */
    private DetailPanelTab getAdminInfo(Layout layout, Guid id) {
        Tab tabDefinition = new Tab();
        tabDefinition.setLayout("horizontalPanels");
        tabDefinition.setName("Admin Info");
        DetailPanelTab tab = new DetailPanelTab(tabDefinition);

        TableContent componentTableContent = new TableContent();
        componentTableContent.setClassName(layout.getName());
        componentTableContent.setLayout("singleColumn");
        componentTableContent.setName("Admin Info");
        AdminInfoTableGenerator adminInfoTableGenerator = new AdminInfoTableGenerator(id, version, componentTableContent);
        tab.addTable(adminInfoTableGenerator.getModel());
        return tab;
    }

    /**
     * The MSS, artifact and extended-attribute tabs share one pattern: a "horizontalPanels" tab
     * definition is wrapped in the tab class, and fillIn is called before returning so the tab
     * holds its contents when it is added to the model.
     */
    private MSSTab getMssInfo(Layout layout, Guid id) {
        Tab mssTab = new Tab();
        mssTab.setLayout("horizontalPanels");
        mssTab.setName("MSS Info");

        MSSTab tab = new MSSTab(mssTab, layout, id, version, session);
        tab.fillIn();

        return tab;
    }

    private ArtifactInfoTab getArtifactInfo(Layout layout, Guid id) {
        Tab artifactTab = new Tab();
        artifactTab.setLayout("horizontalPanels");
        artifactTab.setName("Artifact Info");

        ArtifactInfoTab tab = new ArtifactInfoTab(artifactTab, layout, id, version, session);
        tab.fillIn();

        return tab;
    }
    
    private ExtAttrTab getExtAttrs(Layout layout, Guid id) {
    	Tab extAttrTab = new Tab();
    	extAttrTab.setLayout("horizontalPanels");
    	extAttrTab.setName("Extended Attributes");

    	ExtAttrTab tab = new ExtAttrTab(extAttrTab, layout, id, version, session);
        tab.fillIn();

    	return tab;
    }

    /**
     * Maps a JBoss container name to its class name, ignoring case, so "TOMCAT" gives
     * EmbeddedTomcatWebContainer; any other name gives null, and a null name throws
     * NullPointerException.
     */
    protected String getJBossClassName(String type) {
        String className = null;

        if (type.equalsIgnoreCase("Tomcat")) {
            className = "com.seldelor.platform.model.topology.app.j2ee.jboss.EmbeddedTomcatWebContainer";
        } else if (type.equalsIgnoreCase("Jetty")) {
            className = "com.seldelor.platform.model.topology.app.j2ee.jboss.JettyWebContainer";
        }

        return className;


    }

    /**
     * Maps a function name to a model class name, ignoring case; the constant is the receiver of
     * equalsIgnoreCase, so a null or unknown name returns null without throwing.
     */
    protected String getClassName(String type) {
        String className = null;


        if ("Router".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.Router";
        else if ("Bridge".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.Bridge";
        else if ("Vlan".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.Vlan";
        else if ("LoadBalancer".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.vip.LoadBalancer";
        else if ("VipFunction".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.vip.VipFunction";
        else if ("firewall".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.vip.VipFunction";
        else if ("vpn".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.VPN";
        else if ("FirewallDevice".equalsIgnoreCase(type))
            className = "com.seldelor.platform.model.topology.net.Firewall";
        else if ("Acl".equalsIgnoreCase(type))
            className = AclFunction.class.getName();
        else if ("BigIPVipFunction".equalsIgnoreCase(type))
            className = BigIPVipFunction.class.getName();

        return className;
    }
    
}
