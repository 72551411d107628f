package com.seldelor.platform.model.topology.process;

/**
 * A homogeneous collection of resources.
 */
public interface ResourcePool extends HomogeneousCollection
{
}
