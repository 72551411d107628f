package com.seldelor.platform.model.topology.app;

import com.seldelor.platform.model.topology.core.LogicalContent;

/**
 * A configuration file of an application. Its location and content come from LogicalContent.
 */
public interface ConfigFile extends LogicalContent {
}
