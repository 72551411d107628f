/*
 * A LogicalElement linking a server to its host ComputerSystem and holding arrays of process
 * pools, software modules and config contents. Each attribute has a getter that throws
 * AttributeNotSetException when unset, a setter and a has test.
 */
package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

/**
 * Base type for application servers. It declares only what every server has; subtypes such as
 * Db2Server declare attributes like type or level with their own types.
 */
public interface AppServer extends LogicalElement {
    /**
     * The system the server runs on.
     */
    public ComputerSystem getHost() throws AttributeNotSetException;
    public void setHost(ComputerSystem host);
    public boolean hasHost();

    /**
     * The process pools of the server, each with its runtime processes.
     */
    public LogicalElement[] getProcessPools() throws AttributeNotSetException;
    /**
     * Typed only as LogicalElement, so any logical element can be stored as a pool.
     */
    public void setProcessPools(LogicalElement[] processPools);
    public boolean hasProcessPools();

    /**
     * The software modules deployed on the server.
     */
    public SoftwareModule[] getModules() throws AttributeNotSetException;
    /**
     * SoftwareModule.getParent points back to the server; the two sides are separate attributes,
     * so setting one does not set the other.
     */
    public void setModules(SoftwareModule[] modules);
    public boolean hasModules();

    /**
     * The configuration contents of the server, each holding its file as content.
     */
    public LogicalElement[] getConfigContents() throws AttributeNotSetException;
    /**
     * Also typed as plain LogicalElement, so the file content is not visible through this
     * interface.
     */
    public void setConfigContents(LogicalElement[] configContents);
    public boolean hasConfigContents();
}
