/*
 * Overrides getUnits so that SpeedGenerator's display uses "MBits/sec".
 */
package com.seldelor.proxy.api.presentation.detail.generator;

public class NetworkSpeedGenerator extends SpeedGenerator {
	private static final long serialVersionUID = 1L;

	public String getUnits() {
	      return "MBits/sec";
	}

}
