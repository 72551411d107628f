package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A deployable piece of software, such as a web or EJB module, deployed on an application server.
 */
public interface SoftwareModule extends LogicalElement {
}
