package com.seldelor.platform.model.topology.dev;

import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * A device that reads or writes storage media, such as a disk drive.
 */
public interface MediaAccessDevice extends LogicalElement {
}
