package com.seldelor.platform.model.topology.app.j2ee.websphere;

/**
 * A JDBC data source defined under a WebSphere JDBC provider.
 */
public interface WebSphereJDBCDataSource extends WebSphereJ2EEResource {
}
