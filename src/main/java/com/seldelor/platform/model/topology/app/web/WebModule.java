package com.seldelor.platform.model.topology.app.web;

import com.seldelor.platform.model.topology.app.SoftwareModule;

/**
 * A web module: a deployable unit of web content and components.
 */
public interface WebModule extends SoftwareModule {
}
