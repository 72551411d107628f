/*
 * Models a WebSphere JDBC provider as a WebSphereJ2EEResource with an implementation class name,
 * an XA template flag, native and class paths and its data sources, each as a getter, setter and
 * has triple.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;

public interface WebSphereJDBCProvider extends WebSphereJ2EEResource {

	public String getImplementationClassName()
			throws AttributeNotSetException;

	public void setImplementationClassName(String implementationClassName);

	public boolean hasImplementationClassName();

	/**
	 * This flag is a primitive boolean too, so hasXAClassNameTemplateMatcher is the way to tell an
	 * unset value from false.
	 */
	public boolean getXAClassNameTemplateMatcher()
			throws AttributeNotSetException;

	public void setXAClassNameTemplateMatcher(boolean templateMatcher);

	public boolean hasXAClassNameTemplateMatcher();

	public String getNativepath() throws AttributeNotSetException;

	public void setNativepath(String nativepath);

	public boolean hasNativepath();

	public String getClasspath() throws AttributeNotSetException;

	public void setClasspath(String classpath);

	public boolean hasClasspath();

	public WebSphereJDBCDataSource[] getDataSources()
			throws AttributeNotSetException;

	public void setDataSources(WebSphereJDBCDataSource[] dataSources);

	public boolean hasDataSources();


}
