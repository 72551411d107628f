/*
 * Checked exception that carries only a message; it has no constructor without arguments.
 */
package com.seldelor.semaphore;

/**
 * Thrown when a resource that only one holder may have at a time, such as the bulkload lock, is
 * already held.
 */
public class ResourceInUseException extends Exception {

	public ResourceInUseException(String message) {
		super(message);
	}
}
