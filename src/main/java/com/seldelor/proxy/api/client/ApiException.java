/*
 * Checked exception that the client api calls declare, carrying an optional message and a
 * lower-level cause.
 */
package com.seldelor.proxy.api.client;

/**
 * The one checked exception of the client api. A lower-level failure is passed in as the cause,
 * so that it stays reachable through getCause().
 */
public class ApiException extends Exception {

	public ApiException() {
	}

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
