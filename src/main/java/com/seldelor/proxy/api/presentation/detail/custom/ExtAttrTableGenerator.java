/*
 * Fetches the extended attributes of the object at id through the API client and lists each
 * name/value pair as a row of the "EXT_ATTRs" table. getModel opens a connection, builds a
 * principal from the session's user name, opens an API session for the stored version, and asks
 * its data API for the attributes. The column headers come from
 * Util.convertAttributeNameToUserFriendly, keyed by the attribute class name.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.client.ApiConnection;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.client.ApiPrincipal;
import com.seldelor.proxy.api.client.ApiSession;
import com.seldelor.proxy.api.client.DataApi;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.Util;
import com.seldelor.securitymgr.client.SessionContext;

import java.util.ArrayList;
import java.util.List;

public class ExtAttrTableGenerator extends CustomTableGenerator {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory.getLogger(ExtAttrTableGenerator.class);

	/**
	 * Passed to Util as the class context when converting the "name" and "value" headers; it
	 * spells the fully qualified name of AttrNameValue.
	 */
	private String AttrNameValueAsString = "com.seldelor.proxy.api.common.AttrNameValue";

	/**
	 * The session is needed later for its user name when the API principal is built.
	 */
	public ExtAttrTableGenerator(Guid guid, long version,
			TableContent content, SessionContext session) {
		this.session = session;
		this.id = guid;
		this.version = version;
		this.tableContent = content;
	}

	public DetailTableModel getModel() {
		List data = new ArrayList(4);
		ApiConnection connection = null;
		ApiPrincipal principal = null;
		ApiSession sess = null;
		DataApi dataApi = null;
		AttrNameValue[] attrNameValues = null;
		// Only ApiException is caught, and it leaves attrNameValues null, which gives an empty
		// table; other exceptions reach the caller.
		try {
			connection = ApiConnection.getConnection("localhost", false);
			principal = new ApiPrincipal(session.getUserName());
			sess = ApiSession.getSession(connection, principal, this.version);
			dataApi = sess.createCMDBApi();

			attrNameValues = dataApi.getExtendedAttributes(this.id);
		} catch (ApiException e) {
			logger.error(e.toString(), e);
		}

		if (attrNameValues != null) {
			DetailTableData tData;
			String value = null;

			// Each pair has its own guard, so a failing pair is logged and skipped while the rest
			// are still listed.
			for (int i = 0; i < attrNameValues.length; i++)
				try {
					tData = new DetailTableData();
					tData.addColumn(Util.convertAttributeNameToUserFriendly("name", AttrNameValueAsString));
					value = attrNameValues[i].name;
					tData.addValue(TextGenerator.getComponent(value));
					tData.addColumn(Util.convertAttributeNameToUserFriendly("value", AttrNameValueAsString));
					value = attrNameValues[i].value;
					tData.addValue(TextGenerator.getComponent(value));

					data.add(tData);
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
		}
		return new DetailTableModel(data, this.id, this.tableContent, "EXT_ATTRs");
	}
}
