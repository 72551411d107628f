/*
 * A checked exception with an optional message, so callers must catch or declare it.
 */
package com.seldelor.comparison;

/**
 * A comparison was given missing or unusable objects.
 */
public class CompareParameterException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CompareParameterException()
	{
		super();
	}

	public CompareParameterException(String message)
	{
		super(message);
	}
}
