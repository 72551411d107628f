package com.seldelor.monitor.agent;

import java.awt.Color;
import java.util.HashMap;

/**
 * The severity of an {@link Alert}. These are as follows (inclusive):
 * <ul>
 * <li>{@link #CRITICAL}
 * <li>{@link #MAJOR}
 * <li>{@link #MINOR}
 * <li>{@link #NORMAL}
 * <li>{@link #INFO}
 * <li>{@link #UNDEFINED}
 * </ul>
 *
 */
public class Severity
{
  /**
   * Maps lower-case names to severity codes; it is filled by the static block below.
   */
  private static HashMap severities_ = new HashMap();

  /**
   * Returns the severity for the given name. The name must be
   * case-insensitive equal to one of the severities are follows:
   * <ul>
   * <li>critical
   * <li>major
   * <li>minor
   * <li>normal
   * <li>info
   * <li>undefined
   * </ul>
   * @param severity the name of a supported severity.
   * @return an integer equivalent of the severity name <code>severity</code>
   * @throws IllegalArgumentException if <code>severity</code> is not a supported severity name.
   * @see Severity#getDescription
   */
  public static int getSeverity(String severity)
  {
    // The name is lower-cased before lookup, so "MAJOR" resolves like "major"; a null name throws
    // NullPointerException here.
    Integer val = (Integer) severities_.get(severity.toLowerCase());
    if (val == null)
    {
      throw new IllegalArgumentException("Invalid severity: "+severity);
    }

    return val.intValue();
  }

  /**
   * Indexes the array by code, so a code outside 0 to 5 throws ArrayIndexOutOfBoundsException.
   */
  public static String getDescription(int severity)
  {
    return descriptions_[severity];
  }

  public static Color getColor(int severity)
  {
    return colors_[severity];
  }

  /**
   * Entries are indexed by the code values below, so their order must follow them: NORMAL is 1 and
   * INFO is 2.
   */
  private static final String[] descriptions_ = { "undefined", "normal", "info", "minor", "major", "critical" };

  public static final int UNDEFINED = 0;
  public static final int NORMAL = 1;
  public static final int INFO = 2;
  public static final int MINOR = 3;
  public static final int MAJOR = 4;
  public static final int CRITICAL = 5;
  /**
   * The range MIN to MAX leaves out UNDEFINED.
   */
  public static final int MIN = 1;
  public static final int MAX = 5;

  /**
   * Indexed by severity code like descriptions_, for example colors_[MAJOR] is orange.
   */
  private static Color[] colors_ = {
    Color.gray,
    Color.green,
    Color.cyan,
    Color.yellow,
    Color.orange,
    Color.red
  };

  static
  {
    // These values must match the constants above, or getSeverity and getDescription will
    // disagree.
    severities_.put("critical", new Integer(5));
    severities_.put("major", new Integer(4));
    severities_.put("minor", new Integer(3));
    severities_.put("normal", new Integer(1));
    severities_.put("info", new Integer(2));
    severities_.put("undefined", new Integer(0));
  }

}
