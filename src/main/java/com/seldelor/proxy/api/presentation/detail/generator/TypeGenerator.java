package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenLayoutParser;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.Map;

/**
 * Produces the display type of a model object: its subtype if it has one,
 * otherwise the given type name or the display name of its class layout.
 */
public class TypeGenerator extends IGenerator {

	private final static Logger logger = LogFactory.getLogger("TypeGenerator");
	private Object value;

	private String typeName = null;

	/**
	 * Sets the type name given in the layout
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	private ModelObject uiModelObject;

	private static final long serialVersionUID = 1;

	public void setValue(Plain p, Object _v) {
		super.setValue(p, _v);
		this.value = _v;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Listeners are ignored.
	 */
	public void addListener(DetailListener list) {
	}
	
	/**
	 * Returns the subtype for a Topobject
	 * @param mo -- could be lite or full
	 * @return String subtype value (may be empty)
	 */
	public static String getSubType(ModelObject mo) {
		String subType = "";
		if (mo == null)
			return subType;
		try {
			// A lite object carries its class name and subtype as plain fields; a full object is
			// resolved through interface introspection.
			if (mo instanceof ModelObjectLite) {
				ModelObjectLite mda = (ModelObjectLite) mo;
				String className = mda.getClassName();
				subType = mda.getSubType();
				// for a ComputerSystem the type is used instead of the subtype
				if (ComputerSystem.class.getName().equals(className))
					subType = mda.getType();
			} else {
				if (ComputerSystem.class.equals(InterfaceIntrospector.getModelObjectInterface(mo))) {
					ComputerSystem cs = (ComputerSystem) mo;
					// An unset type leaves the subtype empty.
					try {
						subType = cs.getType();
					} catch (AttributeNotSetException anse) {
					}
				} else
					subType = InterfaceIntrospector.getCollationSubtype(mo);
			}
		} catch (Exception e) {
			// Any other failure is logged, and whatever was obtained so far, initially empty, is
			// returned.
			logger.error(e.toString(), e);
		}
		return subType;
	}

	/**
	 * Returns the display type name of the backing object
	 */

	public String toString() {

		String typeName = getTypeName();
		return typeName;
	}

	private static String getTypeFromClass(String className) {
	    // Gives an empty string when no layout exists for the class.
	    Layout l =  ScreenLayoutParser.getInstance().getLayout(className);
		if(l!=null) {
			return l.getDisplayName();
		}

		return "";
	}

	private String getTypeName() {

		String type = null;
		try {
			// Precedence is: the subtype, then the layout type name, then the display name of the
			// class layout.
			String sType = getSubType(uiModelObject);
			if (sType != null && !"".equals(sType))
				return sType;
			// The derived name is stored in typeName, so the lookup runs only once, unless it
			// yields an empty name.
			if (typeName == null || "".equals(typeName.trim())) {
				String clazzName = null;

				if (uiModelObject instanceof ModelObjectLite)
					clazzName = ((ModelObjectLite) uiModelObject).getClassName();
				else
					clazzName = InterfaceIntrospector.getModelObjectInterface(uiModelObject).getName();

				typeName = getTypeFromClass(clazzName);
			}

			return typeName;
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		// Reached only after a failure, so callers get null.
		return type;
	}

	public TypeGenerator(Map detailData, Guid actualId) {
		// A missing entry gives null, but an entry that is not a ModelObjectLite throws
		// ClassCastException.
		this.uiModelObject = (ModelObjectLite) detailData.get(actualId);
	}

	/**
	 * 
	 * @param cim
	 *            Ui backing object
	 */
	public TypeGenerator(ModelObject cim) {
		this.uiModelObject = cim;
	}

	public static String getTypeString(String className, String subType) {

		// Only null falls back to the class layout; an empty subtype is returned as it is, unlike
		// getTypeName.
		if (subType != null) {
			return subType;
		}

		return getTypeFromClass(className);
	}

}
