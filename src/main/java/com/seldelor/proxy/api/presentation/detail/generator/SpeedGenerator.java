/*
 * Shows a stored numeric value as whole megahertz, using the value field inherited from the text
 * generator.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

public class SpeedGenerator extends TextGenerator {

	private final static Logger logger = LogFactory.getLogger("SpeedGenerator");
	private static final long serialVersionUID = 1;

	public String getUnits() {
		return "MHz";
	}

	public String toString() {
		String speedString = null;

		if (value != null && !"null".equals(value)) {
			try {
				// falls back to the raw value if it cannot be parsed
				speedString = String.valueOf(value);
				long speedBytes = Long.parseLong(speedString);
				// Integer division drops the remainder, so 2400000000 becomes 2400 MHz and
				// anything below 1000000 becomes 0 MHz.
				long speedMegs = speedBytes / (1000 * 1000);
				speedString = "" + String.valueOf(speedMegs) + " " + getUnits();
			} catch (Exception e) {
				logger.info(e.toString());
			}
		} else {
			// A null or "null" value gives a null result here, not empty text.
			value = "";
		}

		return speedString;
	}

}
