package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.topology.sys.OperatingSystem;

/**
 * ZVM is a subset of Linux that underlays an operating system. It has the
 * ability to serve more than once simultaneously under the zVM control.
 */

public interface ZVM extends OperatingSystem
{
}
