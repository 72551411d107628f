package com.seldelor.platform.model.topology.sys.zOS;

/**
 * A WebSphere MQ queue manager running as a z/OS subsystem. All its attributes come from Subsystem
 * and Version.
 */
public interface MQSubsystem extends Subsystem {
}
