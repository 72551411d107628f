package com.seldelor.platform.model.topology.sys;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A file system held on storage that is local to its computer system.
 */
public interface LocalFileSystem extends LogicalElement {
}
