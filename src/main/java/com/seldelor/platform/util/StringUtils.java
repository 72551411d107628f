package com.seldelor.platform.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String manipulation utility.  All the public static
 * methods manipulate strings in various ways.  Some useful in porting
 * perl or shell scripts to java, others to make C-centric API's more
 * palatable for java. Although sharing the name, these are unrelated
 * to any similar classes in the java or jakarta sources.
 */
public class StringUtils
{
    /**
     * Similar to perl's chomp().  That is, all trailing newline and
     * carriage return characters in the input string are removed.
     *
     * @param s string to chomp
     */
    static public String chomp(String s)
    {
        // A null s throws here. Empty input gives "". Only trailing CR/LF are removed, so
        // "a\nb\r\n\n" becomes "a\nb".
        StringBuffer sb = new StringBuffer(s);

        int last = sb.length()-1;
        while(last >= 0 && (sb.charAt(last) == '\n' || sb.charAt(last) == '\r')){
            sb.deleteCharAt(last);
            last--;
        }
        return sb.toString();
    }

    /**
     * Removes a leading c1 and a trailing c2, if present.
     */
    static public String trim(String s, char c1, char c2)
    {
        StringBuffer sb = new StringBuffer(s);

        // s must be non-empty. The c2 check looks at the buffer after c1 has been removed, so
        // "[x]" with '[' and ']' gives "x".
        if(s.charAt(0) == c1)
            sb.deleteCharAt(0);

        if(sb.charAt(sb.length()-1) == c2)
            sb.deleteCharAt(sb.length()-1);

        return sb.toString();
    }

    /**
     * Make the first character upper case
     */
    public static String capitalize(String s) {
        // s must be non-empty. Only the first char changes and the rest keep their case.
        StringBuffer sb = new StringBuffer(s);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    /**
     * Gets the last token of a string given a set of delimiter
     * characters, any of which separates tokens.
     *
     * @param s string to tail
     * @param separators delimiter characters
     * @return the last token, or null if there is none
     */
    public static String tail(String s, String separators)
    {
        // StringTokenizer skips empty tokens, so "a..b." gives "b". An empty string, or one made
        // only of separators, gives null.
        StringTokenizer tok = new StringTokenizer(s, separators);
        String last = null;
        while (tok.hasMoreTokens()){
            last = tok.nextToken();
        }
        return last;
    }

    /**
     * Convenience function for tailing dotted (java-style) names.
     *
     * @return the final Foo part of foo.bar.gronk.com.sun.Foo
     */
    public static String tailOfDotted(String dotted){
        return tail(dotted, ".");
    }

    /**
     * Gets the first token of a string given a set of delimiter
     * characters.  Similar to tail.
     *
     * @param s string to head
     * @param separators delimiter characters
     *
     */
    public static String head(String s, String separators)
    {
        StringTokenizer tok = new StringTokenizer(s, separators);
        // Unlike tail, this throws NoSuchElementException rather than returning null when s has no
        // token.
        return tok.nextToken();
    }

    /**
     * Convenience function for heading dotted (java-style) names.
     *
     * @return foo part of foo.bar.gronk.com.sun.Foo
     */
    public static String headOfDotted(String dotted){
        return head(dotted, ".");
    }

    /**
     * tell if a string would make a valid java identifier, useful for
     * converting unknown strings into method names.
     */
    public static boolean isJavaIdentifier(String name)
    {
        if(name == null || name.length() == 0) return false;
        if (!Character.isJavaIdentifierStart(name.charAt(0)))
            return false;
        for (int i = 1; i < name.length(); i++)
        {
            if (!Character.isJavaIdentifierPart(name.charAt(i)))
                return false;
        }
        return true;
    }
    /**
     * Convenience method to stringify mac addresses.
     *
     * Returns a MAC address, in _canonical_ form, in upper case:
     * "0A1B2C3D4E5F".  Parse it yourself.
     *
     * We cannot simply replace ": " with "" because the input might
     * have leading zeroes stripped from each octet.
     *
     * 0:2:5:3:1:f
     * 00:02:05:03:01:0f
     * 00020503010f
     * 00:02:05:03:01:0F
     * 00020503010F
     */
    public static String canonicalMac( String macAddress )
    {
        // handle 0x0a:0b:..
        if( macAddress.toLowerCase().startsWith("0x") )
            macAddress = macAddress.substring(2);
        // With no colon the string is taken as bare hex. An odd length gets one leading zero for
        // the whole string, so "abc" becomes "0ABC".
        if(macAddress.indexOf(":") < 0){
            String mac = macAddress.toUpperCase().trim();
            StringBuffer res = new StringBuffer();

            // pad with leading zero if odd number of hex characters
            int macSize = (mac.length());

            if (macSize%2!=0)
                res.append("0");

            res.append(mac);
            return res.toString();
        }
        String colonized = macAddress.toUpperCase().trim();
        StringBuffer res = new StringBuffer();
        // Both colon and space separate octets. Empty octets between two colons are skipped rather
        // than becoming "00".
        StringTokenizer tok = new StringTokenizer(colonized, ": ");
        while(tok.hasMoreTokens()) {
            String digit = tok.nextToken().toUpperCase();
            // Single-digit octets are widened, so "0:2:5:3:1:f" gives "00020503010F". Longer
            // tokens are copied unchanged.
            if(digit.length() < 2) {
                digit = "0" + digit;
            }
            res.append(digit);
        }

        return res.toString();
    }

    /**
     * Convenience method to split a command line into separate args.
     *
     * @return the args.
     */
    public static String[] splitArgs(String commandLine)
    {
        // Group 1 is one argument: either a run with no quote or whitespace, or a quoted string in
        // which "" stands for a quote. Group 3 is the remainder. Quotes are kept in the argument,
        // so cp "a b" c gives cp, "a b" and c.
        Pattern pattern =
            Pattern.compile("\\s*([^\"\\s]+|\"(\"\"|[^\"])*\")\\s*((.*))");
        ArrayList arglist = new ArrayList();
        int i = 0;
        while (commandLine.length() > 0)
        {
            Matcher matcher = pattern.matcher(commandLine);
            // Input that is only whitespace has no argument to match and throws.
            if (!matcher.find())
            {
                throw new RuntimeException(
                    "bad syntax: " + commandLine);
            }
            // Trailing whitespace is consumed by the pattern, so the remainder becomes empty and
            // the loop ends.
            commandLine = matcher.group(3);
            String arg = matcher.group(1);
            arglist.add(arg);
            i++;
        }
        String[] args = (String[])arglist.toArray(new String[0]);
        return args;
    }
    /**
     * Convenience method to get digit value of a character.
     *
     * @return the digit value (0..15) or -1
     */
    private static int gethexdigit (String s, int i)
    {
        // An index past the end counts as a non-hex digit. This lets callers probe i+1 and i+2
        // without a bounds check.
        if (i >= s.length())
            return -1;
        char c = s.charAt(i);
        if (c >= '0' && c <= '9')
            return c - '0';
        if (c >= 'a' && c <= 'f')
            return 10 + c - 'a';
        if (c >= 'A' && c <= 'F')
            return 10 + c - 'A';
        return -1;
    }
    /**
     * Convenience method to do a bit of a URI decode of % stuff;
     * also turns '/' into '\'.
     *
     * @return the decoded string
     */
    private static String decodeURI (String s)
    {
        StringBuffer buf = new StringBuffer ();
        int n = s.length();
        for (int i=0; i<n; i++)
        {
            char c = s.charAt(i); /* doesn't deal with utf or anything crazy like that */
            // A '%' in either of the last two positions has too few chars after it and is kept
            // literally.
            if (c != '%' || i+2 >= n)
                ;
            else
            {
                int d1 = gethexdigit(s,i+1);
                // The second digit is read only if the first is valid. "%zz" and "%4z" are left as
                // they are.
                int d2 = d1 >= 0 ? gethexdigit(s,i+2) : -1;
                if (d2 >= 0)
                {
                    c = (char) (d1*16+d2);
                    i += 2;
                }
            }
            // This runs after decoding, so "a%2Fb" also becomes "a\b".
            if (c == '/')
                c = '\\';
            buf.append(c);
        }
        return buf.toString();
    }
    /**
     * Convenience method to split a multistring to an array of strings
     *
     * @return the decoded string array
     */
    public static String[] splitMultiString (String s)
    {
        // s must be non-empty. Dropping one leading backtick keeps split from returning an empty
        // first element.
        if (s.charAt(0)=='`')
            s = s.substring(1);
        // Runs of backticks and commas count as one separator, and trailing empty elements are
        // dropped. "`a`b,,c" gives a, b and c.
        String result[] = s.split("[`,]+");
        for( int i=0; i<result.length; i++)
        {
            result[i] = decodeURI(result[i]);
        }
        return result;
    }
    /**
     * Convenience method to make a name out of an exception.
     *
     * This is slightly more useful than e.toString(). we default
     * to the short classname when the message is null.
     *
     * @return a string describing the exception
     */
    public static String toString (Throwable e)
    {
        return toString(e, true);
    }

    /**
     * Convenience method to make a name out of an exception.
     *
     * Returns the short classname followed by the message if
     * includeType is set, else just the message; the classname alone
     * if the message is null.
     *
     * @return a string describing the exception
     */
    public static String toString (Throwable e, boolean includeType)
    {
        String s = toString0 (e, includeType);
        if (s == null) s = e.toString(); // last best effort
        return s;
    }

    public static String toString0 (Throwable e, boolean includeType)
    {
        if (e == null) return "<exception is null>";
        // tailOfDotted returns null only for a name with no part between dots.
        String type = tailOfDotted(e.getClass().getName());
        if (type == null) type = e.getClass().getName(); // should never get this
        if (type == null) type = "<null type>";

        String message = e.getMessage();
        // A missing message gives the short class name alone, e.g. "IOException". Otherwise the
        // result is "IOException: msg".
        if (message == null)
            return type;
        else
            if (includeType)
                return type + ": " + message;
            else
                return message;
    }
    /**
     * Get a displayable string for an Object, works even if null:
     * the class name followed by '@' and the hex hash code.
     *
     * @return String describing object (or '(*null*)' if null)
     */
    public static String toString (Object o)
    {
        if (o == null)
            return "(*null*)";
        else
            return o.getClass().getName() + '@' + Integer.toHexString(o.hashCode());
    }

    /**
     * Parse command output into a list of maps, one map per "instance".
     * Lines containing the delimiter are key/value pairs; a line without
     * the delimiter ends the current instance.  A repeated key within one
     * instance overwrites the earlier value.
     *
     * @return ArrayList of maps
     */
    public static ArrayList parseOutputAsListOfMaps(String output,
                                                    String delimiter) {
        ArrayList lines = splitLines(output);
        ArrayList maps = new ArrayList();
        Map map = new HashMap();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            // Only the first delimiter splits the line, so "a=b=c" gives key "a" and value "b=c".
            // Keys and values are not trimmed.
            int delim = line.indexOf(delimiter);
            if (delim >= 0) {
                // key=value line
                String key = line.substring(0, delim);
                String value = line.substring(delim + delimiter.length());

                map.put(key, value);
            } else {
                // end of instance?
                if (!map.isEmpty()) {
                    maps.add(map);
                    map = new HashMap();
                }
            }
        }

        // final instance
        if (!map.isEmpty()) {
            maps.add(map);
        }
        return maps;
    }

    /**
     * Parse command output into a map
     *
     * @param delimiter should not be the empty string
     * @return HashMap describing output
     */
    public static Map parseOutputAsMap(String output, String delimiter) {
        ArrayList lines = splitLines(output);
        Map map = new HashMap();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            int delim = line.indexOf(delimiter);
            // All pairs go into one map, so a key repeated anywhere in the output keeps its last
            // value.
            if (delim >= 0) {
                // key=value line
                String key = line.substring(0, delim);
                String value = line.substring(delim + delimiter.length());

                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Convenience method to split a string into a list of strings at
     * \n or \r\n.
     *
     * @return ArrayList of lines
     */
    public static ArrayList splitLines(String s)
    {
        // A lone \r does not split. Trailing empty lines are dropped and "" gives one empty line.
        // The copy makes the list resizable, which the Arrays.asList view is not.
        return new ArrayList( Arrays.asList(s.split("(\r)?\n")) );
    }

    /**
     * Returns a string with specific characters removed
     * use to normalize compare strings
     *
     * @param s is the input string
     * @param c is char to be filtered
     *
     */
    public static String filterChar(String s, char c)
    {
        StringBuffer result = new StringBuffer(s.length());
        char[] src = s.toCharArray();
        for (int i =0; i < src.length; i++) {
            if (src[i] != c) {
                result.append(src[i]);
            }
        }
        return result.toString();
    }
    private static char hexdigit (int i)
    {
        // Only the low four bits are used, and the digit is lower case.
        i &= 0x0f;
        if (i < 10) return (char) ('0' + i);
        return (char) ('a' + (i-10));
    }
    /**
     * Convenience method to obscure a string.  Minimal protection against
     * casually reading hardcoded strings; not encryption.
     *
     * @param value String to obscure
     *
     * @return the obscured value as a String
     */
    public static String obscure( String value )
    {
        StringBuffer obscure = new StringBuffer();
        for( int i = 0; i < value.length() ; i++ ) {
            // The mask cycles through the low four bits only: 1, 6, 11, 0, ... for i = 0, 1, 2, 3.
            int mask = (i * 5 + 17) & 0x0f;
            int code = value.charAt(i) ^ mask;
            // Each char gives exactly two hex digits, from bits 4-7 and 0-3 of the masked code.
            // 'A' (0x41) at i=0 gives "40".
            obscure.append (hexdigit (code / 16));
            obscure.append (hexdigit (code));
        }
        return obscure.toString();
    }

    /**
     * Convenience method to reverse a string.
     *
     * @param s string to be reversed
     *
     * @return the string reversed
     */
    public static String reverse (String s)
    {
        int len = s.length();
        StringBuffer buf = new StringBuffer (len);
        for (int i=len-1; i>=0; i--)
        {
            buf.append(s.charAt(i));
        }
        return buf.toString();
    }

    /**
     * Get a unique id based on the current time.
     *
     * @return a string unique within this JVM
     */
    public static String getUID ()
    {
        // Under the lock each call gets a value greater than the last one. Two calls in the same
        // millisecond 1000 get 1000 and 1001.
        long uid = System.currentTimeMillis();
        synchronized(uidLock_)
        {   // even with system clock changes, this always increases
            if (uid <= lastUID_) uid = lastUID_ + 1;
            lastUID_ = uid;
        }
        // The value is reversed so that the fastest-changing base-36 digit comes first.
        return reverse (Long.toString(uid, 36));
    }

    /**
     * Parse a mm/dd/yyyy date and hh:mm AM/PM time as printed by a
     * windows "cmd" shell.  The problem here is we cannot portably be
     * sure if the hosts are 12hr or 24hr.
     *
     * @return a Calendar
     */
    public static Calendar parseWindowsDateAndTime( String date, String time )
    {
        // The fields are read at fixed positions, so date and time must be zero-padded, e.g.
        // "01/05/2004" and "09:30 PM". Month is zero-based for Calendar.
        int month = Integer.parseInt(date.substring(0, 2)) - 1;
        int day = Integer.parseInt(date.substring(3, 5));
        int year = Integer.parseInt(date.substring(6, 10));
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));
        String ampm = time.substring(6).trim();

        // 12 AM becomes 0, 12 PM stays 12 and 1 PM becomes 13. Any suffix other than AM or PM
        // leaves the hour as read.
        if( hour == 12 ){
            if( ampm.equals("AM") ){
                hour = 0;
            }
        } else {
            if( ampm.equals("PM") ){
                hour += 12;
            }
        }

        // This starts at the current time in the default zone. set() below does not touch seconds
        // or milliseconds, so those keep the current values.
        Calendar cal = new GregorianCalendar();

        cal.set( year, month, day, hour, minute );

        return cal;
    }

    /**
     * Guards lastUID_, so that concurrent getUID calls never share a value.
     */
    private static Object uidLock_ = new Object();

    private static long lastUID_ = 0;
}
