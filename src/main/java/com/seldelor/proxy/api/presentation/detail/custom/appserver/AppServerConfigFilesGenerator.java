/*
 * Returns the given object's "content" value, read through DataExtractor with the inherited
 * detailData map, as a ModelObjectLite, or null when the input is null.
 */
package com.seldelor.proxy.api.presentation.detail.custom.appserver;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.custom.ConfigFilesGenerator;
import com.seldelor.proxy.common.ModelObjectLite;

public class AppServerConfigFilesGenerator extends ConfigFilesGenerator
{
	private static final long serialVersionUID = 1L;

	Logger logger = LogFactory.getLogger(AppServerConfigFilesGenerator.class);

	@Override
	protected ModelObjectLite getContent(ModelObjectLite content)
	{
		Object value;
		if (content == null)
		{
			return null;
		}
		else
		{
			value = DataExtractor.getValue(content, "content", detailData);
		}
		try
		{
			// A value of another type throws ClassCastException here; it is logged below and the
			// method returns null.
			return (ModelObjectLite) value;
		}
		catch (Exception e)
		{
			logger.error(e.toString(), e);
		}
		return null;

	}
}
