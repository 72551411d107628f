/*
 * Everything rests on dotToBin, which turns dotted text into a non-negative 32-bit number or -1;
 * the validators test that sign, then work with bit masks.
 */
package com.seldelor.platform.ip;

/**
 * Checks and conversions of IPv4 addresses in dotted notation.
 */
public class IpUtils
{
  /**
   * @return true for four decimal numbers from 0 to 255 joined by dots
   */
  public static boolean validateIp(String ip)
  {
    return dotToBin(ip) >= 0;
  }

  /**
   * @return true for a valid address whose bits are ones followed by zeros
   */
  public static boolean validateNetmask(String mask)
  {
    long bits = dotToBin(mask);
    if (bits < 0)
    {
      return false;
    }
    long hostBits = ~bits & 0xffffffffL;
    return (hostBits & (hostBits + 1)) == 0;
  }

  /**
   * @return true when ip lies in the network subnet/mask
   */
  public static boolean validateIp(String ip, String subnet, String mask)
  {
    long ipBits = dotToBin(ip);
    long subnetBits = dotToBin(subnet);
    long maskBits = dotToBin(mask);
    if (ipBits < 0 || subnetBits < 0 || maskBits < 0)
    {
      return false;
    }
    return (ipBits & maskBits) == (subnetBits & maskBits);
  }

  /**
   * @return the address as an unsigned 32-bit value, or -1 when it is not a dotted IPv4 address
   */
  public static long dotToBin(String ip)
  {
    if (ip == null)
    {
      return -1;
    }
    // Limit -1 keeps trailing empty parts, so 1.2.3.4. splits into five parts and is rejected
    // instead of passing as four.
    String[] parts = ip.trim().split("\\.", -1);
    if (parts.length != 4)
    {
      return -1;
    }
    long bits = 0;
    for (int i = 0; i < 4; i++)
    {
      if (parts[i].length() == 0 || parts[i].length() > 3)
      {
        return -1;
      }
      int octet;
      try
      {
        octet = Integer.parseInt(parts[i]);
      }
      catch (NumberFormatException e)
      {
        return -1;
      }
      // parseInt accepts a leading plus sign, so +1 would give 1 without the charAt test; a minus
      // sign parses to a negative and fails the range test.
      if (octet < 0 || octet > 255 || parts[i].charAt(0) == '+')
      {
        return -1;
      }
      bits = (bits << 8) | octet;
    }
    return bits;
  }
}
