/*
 * Ties a module back to its AppServer through parent and holds its name, file name, deployment
 * state, descriptors and components. Each attribute has a getter that throws when unset, a setter
 * and a has test.
 */
package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalContent;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A deployable piece of software, such as a web or EJB module, deployed on an application server.
 */
public interface SoftwareModule extends LogicalElement {
    /**
     * The server the module is deployed on.
     */
    public AppServer getParent() throws AttributeNotSetException;
    public void setParent(AppServer parent);
    public boolean hasParent();

    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    public String getFileName() throws AttributeNotSetException;
    public void setFileName(String fileName);
    public boolean hasFileName();

    /**
     * Whether the module is deployed; the attributes from here on are those of J2EE modules.
     */
    public boolean getDeployed() throws AttributeNotSetException;
    /**
     * deployed is a primitive boolean, so only hasDeployed tells an unset flag from false; the
     * getter throws rather than defaulting.
     */
    public void setDeployed(boolean deployed);
    public boolean hasDeployed();

    /**
     * The alternate deployment descriptor, when one is used.
     */
    public String getAlternateDD() throws AttributeNotSetException;
    public void setAlternateDD(String alternateDD);
    public boolean hasAlternateDD();

    /**
     * Unlike alternateDD, which is a string, the deployment descriptor is held as a LogicalContent
     * object.
     */
    public LogicalContent getDeploymentDescriptor() throws AttributeNotSetException;
    public void setDeploymentDescriptor(LogicalContent deploymentDescriptor);
    public boolean hasDeploymentDescriptor();

    /**
     * The components of the module, such as its EJBs or servlets.
     */
    public LogicalElement[] getComponents() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so components of any logical type can be stored.
     */
    public void setComponents(LogicalElement[] components);
    public boolean hasComponents();
}
