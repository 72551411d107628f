package com.seldelor.platform.model.topology.app.j2ee.websphere;

/**
 * A JMS destination (queue or topic) defined in WebSphere.
 */
public interface WebSphereJMSDestination extends WebSphereJ2EEResource {
}
