/*
 * ExternalReferenceGenerator subtype. Its constructor forwards the detail data, object id and
 * version untouched, and it adds no other members.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;

import java.util.Map;

/**
 * Link that launches a service level objective held outside the CMDB; its listener names the record.
 */
public class SLOGenerator extends ExternalReferenceGenerator {
	private static final long serialVersionUID = 1L;

	public SLOGenerator(Map detailData, Guid id, long version) {
		super(detailData, id, version);
	}
}
