/*
 * Base type with no members of its own beyond ManagedSystemElement, extended by types such as
 * Db2Schema and WindowsService.
 */
package com.seldelor.platform.model.topology.core;

public interface LogicalElement extends ManagedSystemElement {
}
