/*
 * Pairs the bytes of an image with their content type so both travel together. The array is stored
 * and returned as the same reference, so a change made on either side shows through.
 */
package com.seldelor.proxy.api.presentation.common;

import java.io.Serializable;

/**
 * The image of a view: its content type and its bytes.
 */
public class ImageStream implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentType;
    private byte[] data;

    public ImageStream(String contentType, byte[] data)
    {
        this.contentType = contentType;
        this.data = data;
    }

    public String getContentType()
    {
        return contentType;
    }

    public byte[] getData()
    {
        return data;
    }
}
