/*
 * Marker subtype of LocalFileSystem that declares no members of its own.
 */
package com.seldelor.platform.model.topology.sys.unix;

import com.seldelor.platform.model.topology.sys.LocalFileSystem;

public interface UnixFileSystem extends LocalFileSystem {
}
