/*
 * Adds only a constructor that passes the detail data, object id and version unchanged to
 * ExternalReferenceGenerator; it declares no other members.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;

import java.util.Map;

/**
 * Link that launches an incident record held outside the CMDB; its listener names the record.
 */
public class IncidentRecordGenerator extends ExternalReferenceGenerator {
	private static final long serialVersionUID = 1L;

	public IncidentRecordGenerator(Map detailData, Guid id, long version) {
		super(detailData, id, version);
	}
}
