/*
 * Pairs a ModelObject's Guid with a version number. Two references are equal only when both the
 * Guid and the version match, while hashCode uses the Guid alone. As a result, references to
 * different versions of one object hash alike but stay unequal.
 */
package com.seldelor.platform.model;

import java.io.Serializable;

/**
 * ObjectRef is an object reference used to refer to ModelObject objects.
 */
public class ObjectRef implements Serializable {


    Guid objGuid_;
    long version_;

    public void setObjGuid(Guid objGuid){
   	  objGuid_ = objGuid;
    
   }
    public void setVersion(long version){
   	  version_ = version;
  }
  
    public ObjectRef(Guid objGuid, long version) {
        objGuid_ = objGuid;
        version_ = version;
    }

    public Guid getObjectGuid() {
        return objGuid_;
    }

    public long getVersion() {
        return version_;
    }

    public boolean equals(Object obj) {

        if (obj instanceof ObjectRef) {
            ObjectRef cobj = (ObjectRef) obj;

            return cobj.getObjectGuid().equals(getObjectGuid()) &&
              cobj.getVersion() == getVersion();

        }
        return false;
    }

	public int hashCode() {
		return objGuid_.hashCode();
	}

}
