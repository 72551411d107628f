/*
 * Gives the text form of a collection value; toString builds it from the value held by IGenerator.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import java.util.Collection;
import java.util.Iterator;

/**
 * Shows a List or Set of values as one text, the items joined by ", ". Null items and a null
 * value show as nothing.
 */
public class ListGenerator extends IGenerator {
	private static final long serialVersionUID = 1L;

	public String toString() {
		StringBuffer sBuf = new StringBuffer();
		if (value instanceof Collection) {
			Iterator it = ((Collection) value).iterator();
			while (it.hasNext()) {
				Object o = it.next();
				if (o == null) {
					continue;
				}
				// The separator goes in before each kept item but the first, so skipped nulls
				// leave no stray commas: [a, null, b] gives a, b.
				if (sBuf.length() > 0) {
					sBuf.append(", ");
				}
				sBuf.append(String.valueOf(o));
			}
		}
		return sBuf.toString();
	}
}
