/*
 * Renders a value holding epoch milliseconds as a local date and time followed by the short name
 * of the default time zone. The value is parsed and formatted by static helpers that other code
 * can call directly.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateGenerator extends TextGenerator {

	private static final long serialVersionUID = 1L;

	public String toString() {
        String str = null;
        // A null value returns null, not an empty string.
        if (value != null) {
            str = String.valueOf(value);
            str = DateGenerator.getDate(str);
        }
        return str;
    }

    /**
     * Parses str as milliseconds since the epoch. On a parse failure, for example "abc", the
     * exception is logged at info and the input is returned unchanged.
     */
    public static String getDate(String str) {
        try {
          long val = Long.parseLong(str);
          Date date = new Date(val);
          str = formatDateTime(date);
        }
        catch (Exception e) {
          logger.info( e.toString());
        }
        return str;
    }

    private static final Logger logger = LogFactory.getLogger("DateGenerator");
    public static final String TIME_FORMAT = "HH:mm";   

    /**
     * Appends HH:mm to the default locale's short date pattern; a pattern such as "M/d/yy" becomes
     * "M/d/yy HH:mm". The cast assumes getDateInstance returns a SimpleDateFormat. The zone name's
     * daylight form is chosen from the current time, not from completionTime.
     */
    public static String formatDateTime(Date completionTime) {
        GregorianCalendar calendar = new GregorianCalendar();
        TimeZone timeZone = calendar.getTimeZone();
        boolean inDaylight = timeZone.inDaylightTime(calendar.getTime());
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        String dateLocalePattern = ((SimpleDateFormat)df).toPattern();
        String dtPattern = dateLocalePattern + " " + TIME_FORMAT;
        SimpleDateFormat sdf = new SimpleDateFormat(dtPattern);
        return sdf.format(completionTime) + " " + timeZone.getDisplayName(inDaylight, TimeZone.SHORT);
    }

}
