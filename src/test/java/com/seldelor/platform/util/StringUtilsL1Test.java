/*
 * Checks that splitArgs keeps a quoted argument whole with its quotes, and that canonicalMac pads
 * each octet to two upper-case digits, so 0:2:5:3:1:f and 00020503010f both give 00020503010F.
 */
package com.seldelor.platform.util;

import java.util.Arrays;

import junit.framework.TestCase;

public class StringUtilsL1Test extends TestCase
{
    public void testSplitArgsKeepsQuotedArgumentWhole()
    {
        assertEquals(Arrays.asList(new String[] { "ls", "\"a b\"", "c" }),
                Arrays.asList(StringUtils.splitArgs("ls \"a b\" c")));
    }

    public void testCanonicalMacPadsOctets()
    {
        assertEquals("00020503010F", StringUtils.canonicalMac("0:2:5:3:1:f"));
        assertEquals("00020503010F", StringUtils.canonicalMac("00020503010f"));
    }
}
