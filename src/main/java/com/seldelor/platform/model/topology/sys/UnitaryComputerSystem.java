package com.seldelor.platform.model.topology.sys;

/**
 * A computer system that runs as a single unit, for example a stand-alone server; it is not a
 * cluster and not a partition.
 */
public interface UnitaryComputerSystem extends ComputerSystem {
}
