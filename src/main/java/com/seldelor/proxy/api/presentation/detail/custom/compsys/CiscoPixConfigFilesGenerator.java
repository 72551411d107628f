package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.proxy.api.presentation.detail.custom.ConfigFilesGenerator;

/**
 * extends ConfigFilesGenerator so that no columns are added
 */
public class CiscoPixConfigFilesGenerator extends ConfigFilesGenerator {
	
	private static final long serialVersionUID = 1L;
	/**
	 * This always returns false, so the inherited generator never adds columns.
	 */
	protected boolean shouldAddColumns(){
		return false;
	}
}
