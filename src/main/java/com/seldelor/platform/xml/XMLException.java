/*
 * A checked exception used by XMLUtils and OIDExpander for parse, conversion and reflection
 * failures; it keeps the underlying exception as its cause.
 */
package com.seldelor.platform.xml;

/**
 * Thrown when XML cannot be parsed, or converted to or from model objects.
 */
public class XMLException extends Exception
{
    public XMLException(String message)
    {
        super(message);
    }

    public XMLException(String message, Throwable e)
    {
        super(message, e);
    }

    /**
     * The message is the cause's text.
     */
    public XMLException(Throwable e)
    {
        super(e.toString(), e);
    }
}
