package com.seldelor.platform.model.topology.core;

/**
 * Base type for all relationship objects that represent dependency
 * objects in a ManagedSystem.
 */
public interface Dependency extends Relationship {
 
}
