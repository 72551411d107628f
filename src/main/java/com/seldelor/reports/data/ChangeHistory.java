/*
 * Holds one row of a change-history report: which object changed, whether it was created, deleted,
 * updated or had members added or removed, when, its class, the attribute and its old and new
 * values. The full constructor decodes an integer change code and epoch milliseconds, and prefers
 * display names over raw values. The short constructor takes a ready-made description and a
 * Timestamp and leaves the attribute fields at their defaults. The getters tidy values for
 * display: null or the literal text "null" becomes empty, and dotted class names are cut to their
 * last segment and mapped to readable labels. getColumnInfo supplies widths for seven report
 * columns.
 */
package com.seldelor.reports.data;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeHistory implements IDataStructure {

	private static final Logger logger = LogFactory.getSimpleLogger("ChangeHistory");

	/**
	 * Not read anywhere in this class; it is only stored so callers can decide whether to show the
	 * causes list.
	 */
	private boolean showCauses = false;
	public boolean isShowCauses() {
		return showCauses;
	}
	public void setShowCauses(boolean showCauses) {
		this.showCauses = showCauses;
	}
	
	/**
	 * Returns seven widths, one per report column in order; a new list is built on each call, so a
	 * caller may change it without affecting other rows.
	 */
	public List getColumnInfo() {
		ArrayList colInfo = new ArrayList(7);
		colInfo.add(new ColumnInfo(100));
		colInfo.add(new ColumnInfo(160));
		colInfo.add(new ColumnInfo(60));
		colInfo.add(new ColumnInfo(120));
		colInfo.add(new ColumnInfo(100));
		colInfo.add(new ColumnInfo(100));
		colInfo.add(new ColumnInfo(100));
		return colInfo;
	}
	
	public String getDisplayName() {
		return "Change History";
	}
	
	public ChangeHistory() {
	}
	
	/**
	 * Keys are unqualified class names, and several keys share a label, such as both WebLogic
	 * server classes mapping to "WebLogic". The map is filled once when the class loads and is
	 * read only by getUserFriendlyName.
	 */
	private static Map classNameMap = new HashMap();
	static {
		classNameMap.put("SunSPARCUnitaryComputerSystem", "Solaris Computer System");
		classNameMap.put("LinuxUnitaryComputerSystem", "Linux Computer System");
		classNameMap.put("HpUxUnitaryComputerSystem", "HP-UX Computer System");
		classNameMap.put("AixUnitaryComputerSystem", "AIX Computer System");
		classNameMap.put("WindowsComputerSystem", "Windows Computer System");
		classNameMap.put("OpenVMSComputerSystem", "OpenVMS Computer System");
		classNameMap.put("UnitaryComputerSystem", "Computer System");
		classNameMap.put("ComputerSystem", "Computer System");
		classNameMap.put("ApacheServer", "Apache");
		classNameMap.put("WebLogicAdminServer", "WebLogic");
		classNameMap.put("WebLogicServer", "WebLogic");
		classNameMap.put("WebLogicDomain", "WebLogic Domain");
		classNameMap.put("OracleInstance", "Oracle");
		classNameMap.put("LoadBalancer", "Load Balancer");
		classNameMap.put("SybaseServer", "Sybase Server");
		classNameMap.put("SybaseDatabase", "Sybase Database");
	}

        public void setObjectId(Guid objectId){
           this.objectId=objectId;
        }
        public Guid getObjectId() {
           return this.objectId;
        }

        public void setAttributeName(String attributeName) {
          this.attributeName=attributeName;
        }
        public void setOldValue(String oldValue) {
          this.oldValue=oldValue;
        }
        public void setNewValue(String newValue){
         this.newValue=newValue;
        }
       

        /**
         * A null value or the text "null" comes back as "", so the report cell is blank instead of
         * showing the word.
         */
        public String getNewValue(){
          if (isNull(newValue)) return "";
          else
          return newValue;
        }
        public String getOldValue() {
          if (isNull(oldValue)) return "";
          else
          return oldValue;
        }

        /**
         * The comparison is exact and untrimmed, so "NULL" or " null" are returned as real values
         * here, unlike in isEmpty.
         */
        private boolean isNull(String value) {
          return value == null || "null".equals(value);
        }
      
        public String getAttributeName() {
          if (isNull(attributeName)) return "";
          else
          return attributeName;
        }
        
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	public void setWhatHappened(String whatHappened) {
		this.whatHappened = whatHappened;
	}

	public void setWhen(GregorianCalendar when) {
		this.when = when;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * getClassName gives the display label, while getActualType returns the raw stored name
	 * unchanged.
	 */
	public String getClassName() {
		return formatClassName(className);
	}
	public String getActualType() {
		return className;
	}
	/**
	 * A null name is replaced by "" and stored, so later reads and toString also see "".
	 */
	public String getObjectName() {
		if (objectName==null) objectName = "";
		return objectName;
	}
	public String getWhatHappened() {
		return whatHappened;
	}
	public GregorianCalendar getWhen() {
		return when;
	}
	/**
	 * For example, what=4 and time=0 give "Member added" and a calendar at the epoch. Each display
	 * name replaces its raw value unless isEmpty rejects it.
	 */
	public ChangeHistory(String objectName, int what, long time, String className, String attributeName, String oldValue, String newValue, Guid objectId, long primaryKey, String oldValueDisplayName, String newValueDisplayName) {
		this.objectName = objectName;
		this.whatHappened = getWhatHappened(what);
		this.when = getWhen(time);
		this.className = className;
                this.attributeName = attributeName;
		// A display name of "  " or "null" falls back to the raw oldValue; if that raw value is
		// itself "null", getOldValue still shows it blank.
		if(isEmpty(oldValueDisplayName)){
			logger.debug("oldValueDisplayName is empty, using oldValue");
			this.oldValue = oldValue;
		} else {
			logger.debug("oldValueDisplayName is not empty");
			this.oldValue = oldValueDisplayName;
		}
		
		if(isEmpty(newValueDisplayName)){
			logger.debug("newValueDisplayName is empty, using newValue");
			this.newValue = newValue;
		} else {
			logger.debug("newValueDisplayName is not empty");
			this.newValue = newValueDisplayName;
		}
                this.objectId = objectId;
		this.primaryKey = primaryKey;
	}
	
	/**
	 * The calendar uses the default time zone and locale, so the same millisecond value can show
	 * as different local times on different hosts.
	 */
	private GregorianCalendar getWhen(long time) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(time);
		return calendar;
	}
	
	/**
	 * Codes 0, 1, 4 and 5 have their own labels; 2, 3 and any other code all map to UPDATED.
	 */
	private String getWhatHappened(int what) {
		switch(what) {
			case 4: return MEMBER_ADDED;
			case 5: return MEMBER_DELETED;
			case 0: return CREATED;
			case 1: return DELETED;
			case 2: return UPDATED;
			default: return UPDATED;
		}
	}
    /**
     * Leaves className as three spaces, the attribute and value fields as "", primaryKey at 0 and
     * causes null.
     */
    public ChangeHistory(String oname, String whatChanged, Timestamp ts, Guid guid)
    {
        this.objectName = oname;
        this.when = new GregorianCalendar();
		this.when.setTime(ts);
        this.whatHappened = whatChanged;
        this.objectId = guid;
    }
	
	/**
	 * For example "x.y.LinuxUnitaryComputerSystem" becomes "Linux Computer System" and "x.y.Foo"
	 * stays "Foo". A name with no dot is returned as is without a map lookup, and null gives two
	 * spaces.
	 */
	private String formatClassName(String clsName) {
		if (clsName == null) return "  ";
		int index = clsName.lastIndexOf('.');
		if (index==-1) return clsName;
		return getUserFriendlyName(clsName.substring(index+1));
	}
	
	private String getUserFriendlyName(String className) {
		String name = (String)classNameMap.get(className);
		logger.debug("getting name for "+className);
		if (name==null) {
			logger.debug("name is null");
			name = className;
		}
		logger.debug("returning "+name);
		return name;
	}
	
	private String objectName = "";
	
	private String whatHappened = "";
	private GregorianCalendar when = null;
	private String className = "   ";
	private String attributeName = "";
	private String oldValue = "";
	private String newValue = "";
	private Guid objectId;
	private long primaryKey;
	
	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(long primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	/**
	 * Reads the fields directly rather than through the getters, so the class name is unformatted,
	 * "null" texts appear as they are, and the calendar prints its full internal form.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("ObjectName: ");
		buffer.append(this.objectName);
		buffer.append("\n");
		buffer.append("whatHappened: ");
		buffer.append(this.whatHappened);
		buffer.append("\n");
		buffer.append("When: ");
		buffer.append(this.when);
		buffer.append("\n");
		buffer.append("ClassName: ");
		buffer.append(this.className);
		buffer.append("\n");
		buffer.append("AttributeName: ");
		buffer.append(this.attributeName);
		buffer.append("\n");
		buffer.append("oldValue: ");
		buffer.append(this.oldValue);
		buffer.append("\n");
		buffer.append("newValue: ");
		buffer.append(this.newValue);
		buffer.append("\n");
		buffer.append("objectId: ");
		buffer.append(this.objectId);
		buffer.append("\n");
		buffer.append("PrimaryKey: ");
		buffer.append(this.primaryKey);
		buffer.append("\n");
		return buffer.toString();
	}
	
	public List getCauses() {
		return causes;
	}
	
	public void setCauses(List causes) {
		this.causes = causes;
	}
	
	/**
	 * Stays null until setCauses is called, so getCauses can return null.
	 */
	private List causes = null;
	
	public static final String CREATED = "Created";
	public static final String DELETED = "Deleted";
	public static final String UPDATED = "Updated";
	public static final String MEMBER_ADDED = "Member added";
	public static final String MEMBER_DELETED = "Member deleted";
        /**
         * Trims before comparing, so null, blank text, or "null" with surrounding spaces all count
         * as empty; " null " is empty here but is not treated as null by isNull.
         */
        private boolean isEmpty(String s) {
	  if (s==null) return true;
          if ("".equals(s.trim())) return true;
          if ("null".equals(s.trim())) return true;
          return false;
        }

}
