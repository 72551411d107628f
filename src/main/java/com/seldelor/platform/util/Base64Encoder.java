/*
 * Converts bytes to standard Base64 text with the JDK encoder, and back with the JDK MIME decoder.
 */
package com.seldelor.platform.util;

import java.util.Base64;

/**
 * Standard Base64 encoding of bytes as text, and back.
 */
public class Base64Encoder
{
    public static String encode(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * @return the bytes, or null for a null text
     */
    public static byte[] decode(String text)
    {
        if (text == null)
        {
            return null;
        }
        // The MIME decoder ignores line breaks and other characters outside the Base64 alphabet,
        // so wrapped text decodes too.
        return Base64.getMimeDecoder().decode(text);
    }
}
