package com.seldelor.proxy.api.client;

/**
 * Exception thrown when a client attempt to update an existing entry (add
 * independent containment element).
 */
public class ObjectAlreadyExistsException extends ApiException {

	// COPYRIGHT notice
	static final private String COPYRIGHT = "\n" + "\n"
			+ "Licensed Materials - Property of Sample Vendor" + "\n" + "5724-M19"
			+ "\n" + "(C)Copyright Sample Vendor Corporation 2006." + "\n"
			+ "All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "\n" + "or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp." + "\n" + "\n";

	/**
	 * Constructs a new ObjectAlreadyExistsException with {@code null} as its
	 * detail message and cause.
	 */
	public ObjectAlreadyExistsException() {
	}

	/**
	 * Constructs a new ObjectAlreadyExistsException with the specified detail
	 * message.
	 * 
	 * @param message
	 *            the detail message, retrievable with
	 *            {@link ApiException#getMessage()} method.
	 */
	public ObjectAlreadyExistsException(String message) {
		// This class adds no fields. Message and cause are stored by ApiException, so callers can
		// tell this case apart only by catching this type.
		super(message);
	}

	/**
	 * Constructs a new ObjectAlreadyExistsException with the specified detail
	 * message and cause.
	 * 
	 * @param message
	 *            the detail message, retrievable with
	 *            {@link ApiException#getMessage()} method.
	 * @param cause
	 *            the cause, retrievable with {@link ApiException#getCause()}
	 *            method.
	 */

	public ObjectAlreadyExistsException(String message, Throwable cause) {
		// Use this form when wrapping a lower-level failure, so that the cause stays reachable
		// through getCause().
		super(message, cause);
	}

}
