package com.seldelor.platform.model.topology.app;

/**
 * A module that holds only static content, such as HTML pages and images.
 */
public interface StaticContentModule extends SoftwareModule {
}
