package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.topology.sys.OperatingSystem;

/**
 * ZLINUX is a version of Linux is implemented behind a network of 
 * partitions(vs. individual systems). On a ZLINUX, systems, operating 
 * systems and partitions are intertwined.
 */

public interface ZLinux extends OperatingSystem
{
}
