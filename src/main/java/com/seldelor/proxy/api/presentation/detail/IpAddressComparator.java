/*
 * Splits the text of each value on dots and compares part by part, returning at the first
 * difference; values that are not strings are compared through String.valueOf.
 */
package com.seldelor.proxy.api.presentation.detail;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders dotted IP address texts by their numbers, part by part, so 10.0.0.9 comes before
 * 10.0.0.10. A part that is not a number compares as text, and a shorter address sorts first.
 */
public class IpAddressComparator implements Comparator, Serializable {
	private static final long serialVersionUID = 1L;

	public int compare(Object o1, Object o2) {
		String[] a = String.valueOf(o1).split("\\.");
		String[] b = String.valueOf(o2).split("\\.");
		for (int i = 0; i < a.length && i < b.length; i++) {
			int c;
			try {
				// Parts are trimmed before parsing, so " 9" equals 9; if either part is not a
				// number, the untrimmed parts are compared as text.
				c = Long.compare(Long.parseLong(a[i].trim()), Long.parseLong(b[i].trim()));
			} catch (NumberFormatException e) {
				c = a[i].compareTo(b[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		// When all shared parts are equal, 10.0 sorts before 10.0.1 because 2 - 3 is negative.
		return a.length - b.length;
	}
}
