package com.seldelor.platform.model.topology.core;

/**
 * Base type for all <code>ManagedSystemElement</code> objects in a domain
 * model.
 */
public interface ManagedSystemElement extends ManagedElement {
}
