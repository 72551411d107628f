/*
 * Checks how MemoryGenerator turns a byte count into text with a unit, and what it shows for a
 * value that is not a number.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import junit.framework.TestCase;

/**
 * Memory sizes as the detail tables show them.
 */
public class MemoryGeneratorL1Test extends TestCase
{
    /**
     * Feeds one value through setValue with a null first argument and reads the text back through
     * toString.
     */
    private static String show(Object value)
    {
        MemoryGenerator generator = new MemoryGenerator();
        generator.setValue(null, value);
        return generator.toString();
    }

    public void testUnits()
    {
        // 2048 / 1024 = 2.00 KB; 5000000 / 1048576 ≈ 4.768, which shows as 4.77MB with two
        // decimals. A string gives empty text.
        assertEquals("2.00KB", show(new Long(2048)));
        assertEquals("4.77MB", show(new Long(5000000)));
        assertEquals("", show("many"));
    }
}
