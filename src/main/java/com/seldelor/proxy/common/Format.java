/*
 * Static helper that rounds a double to a fixed number of decimals and can pad the result with
 * spaces to a width.
 */
package com.seldelor.proxy.common;

import java.math.BigDecimal;

/**
 * Fixed-point number formatting.
 */
public class Format
{
    public static final short RIGHT = 0;
    public static final short LEFT = 1;

    /**
     * Formats value with the given number of decimals, rounding half up. With flag RIGHT the text
     * is padded with spaces on the left to width, with LEFT on the right; any other flag does not
     * pad. For example f(2.0, 7, 2, (short) 2) gives "2.00".
     */
    public static String f(double value, int width, int decimals, short flag)
    {
        // new BigDecimal(double) keeps the double's exact binary value, and the rounding works on
        // that value; NaN or infinity throws NumberFormatException.
        String s = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
        StringBuffer sb = new StringBuffer(s);
        // Text already at or over the width is returned unchanged, never cut. For example, f(2.5,
        // 6, 2, RIGHT) gives "  2.50".
        while ((flag == RIGHT || flag == LEFT) && sb.length() < width)
        {
            if (flag == RIGHT)
                sb.insert(0, ' ');
            else
                sb.append(' ');
        }
        return sb.toString();
    }
}
