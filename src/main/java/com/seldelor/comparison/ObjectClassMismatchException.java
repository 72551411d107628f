/*
 * A checked exception that always carries a message, since its only constructor takes one.
 */
package com.seldelor.comparison;

/**
 * The objects given to a comparison are of types that cannot be compared.
 */
public class ObjectClassMismatchException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ObjectClassMismatchException(String message)
	{
		super(message);
	}
}
