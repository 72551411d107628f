/*
 * Builds a two-column property/value "Admin Info" table for the object identified by id, in a
 * given model version. getModel first calls getDataFromServer, which fills the aInfo field from
 * the TopologyManager for that version; the seven rows are then read from that field. Contact and
 * site rows hold popup generators rather than text, and getContactLink and getSiteLink attach an
 * action listener built from the matching ContactInfo or SiteInfo, looked up by name through
 * getContact and getSite. All of these share the id, version and aInfo fields, so
 * getDataFromServer must run before any row is read.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.platform.model.topology.admin.ContactInfo;
import com.seldelor.platform.model.topology.admin.SiteInfo;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ContactPopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.CustomTableGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.IGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.SitePopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.topomgr.TopologyManager;

import java.util.ArrayList;

public class AdminInfoTableGenerator extends CustomTableGenerator {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the result of the latest getDataFromServer call; while it is null, rows are still
	 * built, with empty or null values.
	 */
	private AdminInfo aInfo = null;

	private static final Logger logger = LogFactory.getLogger(AdminInfoTableGenerator.class.getName());

	/**
	 * The version passed here is the one handed to getTM for every server lookup and to each
	 * action listener.
	 */
	public AdminInfoTableGenerator(Guid id, long version, TableContent tableContentDataType) {
		this.id = id;
		this.tableContent = tableContentDataType;
		this.version = version;

	}

	/**
	 * Sets only the name on a fresh SiteInfo and asks the TopologyManager for the stored object
	 * matching it; any exception goes to getSiteLink, which logs it.
	 */
	protected SiteInfo getSite(String siteName) throws Exception {
		logger.debug("getContact called...");
		SiteInfo contactInfo = (SiteInfo) ModelFactory.newInstance(SiteInfo.class);
		contactInfo.setName(siteName);
		TopologyManager tm = getTM(version);
		return (SiteInfo)tm.getObject(contactInfo);
	}
	
	/**
	 * Looks up the contact the same way, by a ContactInfo probe that carries only the name.
	 */
	protected ContactInfo getContact(String contactName) throws Exception {
		logger.debug("getContact called...");
		ContactInfo contactInfo = (ContactInfo) ModelFactory.newInstance(ContactInfo.class);
		contactInfo.setName(contactName);
		TopologyManager tm = getTM(version);
		return (ContactInfo)tm.getObject(contactInfo);
	}

	/**
	 * Replaces aInfo on every call, so each getModel reflects the server state at that moment.
	 */
	protected void getDataFromServer() throws Exception {
		TopologyManager topologyManager = getTM(version);
		aInfo = topologyManager.getAdminInfo(id);

	}

	public DetailTableModel getModel() {
		logger.debug("getModel() called");
		ArrayList data = new ArrayList(1);

		try {
			// Used only to create the label cells of the property column.
			ComponentGenerator cGenerator = new ComponentGenerator(null, id);
			// If fetching fails, the outer handler logs it and the model is returned with no rows.
			getDataFromServer();
			DetailTableData tData;
			// Shared by the plain text rows; it is reset to null before each one so that a failing
			// getter never carries the previous row's value forward.
			String value = null;
			tData = new DetailTableData();
			// Only this first row is tied to the admin info object; the later rows carry no model
			// object.
			tData.setModelObject(aInfo);
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Name"));
			// A getter failure here is logged at info level, and the cell then shows a text
			// component built from null.
			try {
				if (aInfo != null)
					value = aInfo.getName();
			} catch (Exception e) {
				logger.info(e.toString());
			}
			tData.addColumn("NormalData_Value");
			tData.addValue(TextGenerator.getComponent(value));
			data.add(tData);

			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Admin Contact"));
			tData.addColumn("NormalData_Value");
			if (aInfo != null) {
				IGenerator generator = null;
				// If the attribute is unset, generator stays null and null is added as the cell;
				// any other exception goes to the outer handler, and the rows already added are
				// kept.
				try {
					generator = getContactLink(aInfo.getAdminContact());
				} catch (AttributeNotSetException e) {
					logger.info(e.toString(), e);
				}
				tData.addValue(generator);
			} else
				tData.addValue(TextGenerator.getComponent(""));
			data.add(tData);
			
			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Escalation Contact"));
			tData.addColumn("NormalData_Value");
			if (aInfo != null) {
				IGenerator generator = null;
				try {
					generator = getContactLink(aInfo.getEscalationContact());
				} catch (AttributeNotSetException e) {
					logger.info(e.toString(), e);
				}
				tData.addValue(generator);
			} else
				tData.addValue(TextGenerator.getComponent(""));
			data.add(tData);
			
			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Tracking Number"));
			value = null;
			try {
				if (aInfo != null)
					value = aInfo.getTrackingNumber();
			} catch (Exception e) {
				logger.info(e.toString());
			}
			tData.addColumn("NormalData_Value");
			tData.addValue(TextGenerator.getComponent(value));
			data.add(tData);

			
			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Site"));
			tData.addColumn("NormalData_Value");
			if (aInfo != null) {
				IGenerator generator = null;
				try {
					generator = getSiteLink(aInfo.getSite());
				} catch (AttributeNotSetException e) {
					logger.info(e.toString(), e);
				}
				tData.addValue(generator);
			} else
				tData.addValue(TextGenerator.getComponent(""));
			data.add(tData);
			
			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Group Name"));
			value = null;
			try {
				if (aInfo != null)
					value = aInfo.getAppGroupName();
			} catch (Exception e) {
				logger.info(e.toString());
			}
			tData.addColumn("NormalData_Value");
			tData.addValue(TextGenerator.getComponent(value));
			data.add(tData);

			tData = new DetailTableData();
			tData.addColumn("NormalData_Property");
			tData.addValue(cGenerator.generateLabel("Note"));
			value = null;
			try {
				if (aInfo != null)
					value = aInfo.getNote();
			} catch (Exception e) {
				logger.info(e.toString());
			}
			tData.addColumn("NormalData_Value");
			// Unlike the other value cells, the note is added as a raw string rather than wrapped
			// by TextGenerator.
			tData.addValue(value);
			data.add(tData);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}

		logger.debug("Returning a new table model");
		return new DetailTableModel(data, id, tableContent, "Admin Info");
	}

	/**
	 * The popup shows the site name and also stores it via setSiteName; the listener is attached
	 * only when the site lookup and the listener creation both succeed, otherwise the popup is
	 * returned with no listener.
	 */
	private IGenerator getSiteLink(String siteName) {
		SitePopupGenerator pGenerator = new SitePopupGenerator();
		pGenerator.setValue(null, siteName);
		pGenerator.setSiteName(siteName);

		// The action's display name and client class name are passed with the looked-up object and
		// version to DataExtractor.getActionListener.
		Action action = new Action();
		action.setDisplayName("Contents");
		action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
		DetailListener listener;
		try {
			listener = DataExtractor.getActionListener(action, getSite(siteName), version);
			pGenerator.addListener(listener);
		} catch (Exception e) {
			logger.info(e.toString(), e);
		}

		return pGenerator;
	}

	/**
	 * Same construction as getSiteLink, minus setSiteName, using getContact for the lookup.
	 */
	private IGenerator getContactLink(String contactName) {
		ContactPopupGenerator pGenerator = new ContactPopupGenerator();
		pGenerator.setValue(null, contactName);

		Action action = new Action();
		action.setDisplayName("Contents");
		action.setClassName("com.seldelor.gui.client.detail.action.J2EEModuleAction");
		DetailListener listener;
		try {
			listener = DataExtractor.getActionListener(action, getContact(contactName), version);
			pGenerator.addListener(listener);
		} catch (Exception e) {
			logger.info(e.toString(), e);
		}

		return pGenerator;
	}

}
