package com.seldelor.platform.model.topology.process;

/**
 * A permission on data, as opposed to a permission on an operation.
 */
public interface DataPermission extends Permission {
}
