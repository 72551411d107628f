package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

/**
 *  Generates details of all the ports on a Cisco pix.
 */
public class CiscoPixComputerSystemPortGenerator extends UnitaryComputerSystemPortGenerator {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogFactory.getLogger(CiscoPixComputerSystemPortGenerator.class);
	
	
	/**
	 * This always returns true, so the inherited port generator treats every system it shows as a
	 * Pix.
	 */
	protected boolean isPix(){
		return true;
	}
}
