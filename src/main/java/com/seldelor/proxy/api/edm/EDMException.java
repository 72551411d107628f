/*
 * Carries the message, and when one is given the cause, of a failed data access call, for callers
 * to catch.
 */
package com.seldelor.proxy.api.edm;

/**
 * The checked exception of the data access (EDM) calls.
 */
public class EDMException extends Exception {

	public EDMException(String message) {
		super(message);
	}

	public EDMException(String message, Throwable cause) {
		super(message, cause);
	}
}
