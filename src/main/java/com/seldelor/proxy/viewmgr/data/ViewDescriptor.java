/*
 * Describes a view by name and version, optionally tied to a referring component held as the
 * object, its Guid, or both, plus a type code and custom-view and cache flags. The constructors
 * fill different subsets of these fields, and the setters can change any field later. Equality
 * uses only the name, the version and the referrer Guid. The component object, the type and the
 * flags play no part in it. toString and toShortString produce text for logging, and main runs a
 * small equality and set-insertion check.
 */
package com.seldelor.proxy.viewmgr.data;

import com.seldelor.platform.model.Guid;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ViewDescriptor implements Serializable {
  private static final long serialVersionUID = 1L;

  protected String viewName;
  protected long version;
  protected Guid referringComponentId;
  protected ViewComponent referringComponent;
  protected int viewType;
  protected boolean isCustomView;
  protected boolean isEnableCache;

  private static int hashCode_ = -1;

  
  public ViewDescriptor (String vName,
                         long vers)
  {
    this.viewName = vName;
    this.version = vers;
  }
  
  public ViewDescriptor (String vName,
                         long vers,
                         Guid referrerId)
  {
    this.viewName = vName;
    this.version = vers;
    this.referringComponentId = referrerId;
  }
  
  public ViewDescriptor (String vName,
                         long vers,
                         ViewComponent rc,
                         int type)
  {
    this.viewName = vName;
    this.version = vers;
    this.referringComponent = rc;
    // The Guid is read from the component only when one is given; with a null rc the id stays
    // null, which equals treats as having no referrer.
    if (referringComponent != null)
      this.referringComponentId = rc.getGuid();
    this.viewType = type;
  }
   
  // getters and setters
  
  public String getViewName() {
    return viewName;
  }
  public void setViewName(String vName) {
    this.viewName = vName;
  }
  
  public long getVersion() {
    return version;
  }
  public void setVersion(long vers) {
    this.version = vers;
  }

  public Guid getReferringComponentId () {
    return referringComponentId;
  }
  public void setReferringComponentId(Guid refCompId) {
    this.referringComponentId = refCompId;
  }
  
  public ViewComponent getReferringComponent () {
    return referringComponent;
  }
  public void setReferringComponent(ViewComponent rc) {
    this.referringComponent = rc;
  }

  public int getViewType() {
    return viewType;
  }
  public void setViewType(int vt) {
    this.viewType = vt;
  }

  public boolean getIsCustomView() {
    return isCustomView;
  }
  public void setIsCustomView(boolean state) {
    this.isCustomView = state;
  }

  public boolean getIsEnableCache() {
    return isEnableCache;
  }
  public void setIsEnableCache(boolean cache) {
    this.isEnableCache = cache;
  }

  public String toString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("View: ");
    sbuf.append("[");
    sbuf.append("name: "+viewName);
    sbuf.append(", type: "+ type());
    sbuf.append(", version: "+version);
    sbuf.append(", referring component id (optional): "+referringComponentId
                +"]");
    sbuf.append(", referring component (optional): "+referringComponent
                +"]");
    return sbuf.toString();
  }
  
  /**
   * Gives only the name, for log lines where the full form with the component text would be too
   * long.
   */
  public String toShortString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("View: ");
    sbuf.append("[");
    sbuf.append("name: "+viewName+"]");
    return sbuf.toString();
  }
  
  // view type 2 is a graph; anything else is shown as a tree
  private String type() {
    switch (viewType) {
    case 2:
      return "Graph";
    default:
      return "Tree";
    }
  }
  
  /**
   * Two descriptors match when their names are equal, their versions are equal, and their referrer
   * ids are either both null or equal. For example ("one",0) against ("one",0,id) is false,
   * because exactly one of the ids is null.
   */
  public boolean equals (Object o) {
    if (!(o instanceof ViewDescriptor)) return false;
    ViewDescriptor v = (ViewDescriptor) o;
    // Only the argument's name is null-checked here; a null name on this side makes the next
    // line's equals return false for any non-null argument name.
    if (v.viewName == null) return false;
    if (! v.viewName.equals(viewName)) return false;
    if (v.version != version) return false;
    if (v.referringComponentId == null &&
        referringComponentId == null) return true;
    if ((v.referringComponentId == null) ||
        (referringComponentId == null)) return false;
    return (v.referringComponentId.equals(referringComponentId));
  }

  public int hashCode () {
    if (hashCode_ == -1)
      hashCode_ = super.hashCode();
    return hashCode_;
  }

  public static void main (String[] args) {
    System.out.println("Running tests");
    testViewDescriptor();
  }

  /**
   * Builds two descriptors with the same name and version and no referrer, then prints them and
   * whether they compare equal.
   */
  public static void testViewDescriptor() {
    ViewDescriptor v1 = new ViewDescriptor("one",0L);
    ViewDescriptor v2 = new ViewDescriptor("one",0L);

    System.out.println("v1="+v1);
    System.out.println("v2="+v2);

    System.out.println("v1=v2 ? "+ (v1.equals(v2)==true));
    // HashSet.add returns true only when the set held no element equal to the argument under
    // hashCode and equals, so the two printed results show how the set treats v2 after v1.
    Set s = new HashSet();
    System.out.println(s.add(v1));
    System.out.println(s.add(v2));
  }
}
