/*
 * Holds a fixed legal notice string as a constant, in a class that cannot be instantiated because
 * its only constructor is private.
 */
package com.seldelor.platform;

public class Copyright
{
  private Copyright()
  {
  }

  public static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of Northwind\n" +
    "5724-M19\n" +
    "(C)Copyright Northwind 2006.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with Northwind.\n\n";
}
