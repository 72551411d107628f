/*
 * Serializable row bean for dependency tables: setters fill in the names, creator, application,
 * role text, provider, dependent, dependent flag, the Dependency and the object a row opens, and
 * getters read them back. Equality compares provider guid, dependent guid and dependency type, and
 * each is read so that a failing read counts as null. hashCode uses only the provider guid, which
 * equal beans always share, so the hash stays consistent with equals.
 */
package com.seldelor.proxy.common;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.Dependency;

import java.io.Serializable;

/**
 * One dependency as a dependency table shows it: its provider and dependent with their names, the
 * dependency itself, whether the object shown is the dependent, and the object a row opens.
 * Beans are equal when they have the same provider, dependent and dependency type.
 */
public class DependencyBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Used only by getDependencyType, to log a failure while reading the dependency's type.
     */
    private static final Logger logger = LogFactory.getLogger(DependencyBean.class);

    private String providerName;
    private String dependentName;
    private String createdBy;
    private String applicationName;
    private String dependencyString;
    /**
     * equals and hashCode compare this by its guid, not by the object's own equals.
     */
    private ModelObject provider;
    private ModelObject dependent;
    private boolean isDependent = false;
    /**
     * No getter exposes it; only getDependencyType reads it.
     */
    private Dependency dependency;
    private ModelObject modelObject;

    public String getProviderName()
    {
        return providerName;
    }

    public void setProviderName(String providerName)
    {
        this.providerName = providerName;
    }

    public String getDependentName()
    {
        return dependentName;
    }

    public void setDependentName(String dependentName)
    {
        this.dependentName = dependentName;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * Who created the dependency, as the dependency tables show it.
     */
    public String getHowDiscoveryCreated()
    {
        // Returns the same field as getCreatedBy.
        return createdBy;
    }

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }

    /**
     * The part the object shown plays, e.g. Provider or Dependent.
     */
    public String getDependencyString()
    {
        return dependencyString;
    }

    public void setDependencyString(String dependencyString)
    {
        this.dependencyString = dependencyString;
    }

    public ModelObject getProvider()
    {
        return provider;
    }

    public void setProvider(ModelObject provider)
    {
        this.provider = provider;
    }

    public ModelObject getDependent()
    {
        return dependent;
    }

    public void setDependent(ModelObject dependent)
    {
        this.dependent = dependent;
    }

    /**
     * True when the object the table is for is the dependent of this dependency.
     */
    public boolean isDependent()
    {
        return isDependent;
    }

    /**
     * Overloads setDependent(ModelObject): a boolean argument sets the isDependent flag and an
     * object argument sets the dependent object, so the argument type decides which field changes.
     */
    public void setDependent(boolean isDependent)
    {
        this.isDependent = isDependent;
    }

    public void setDependency(Dependency dependency)
    {
        this.dependency = dependency;
    }

    /**
     * The type of the dependency, or null when it has none.
     */
    public String getDependencyType()
    {
        // A failure in hasType or getType is logged and becomes null, so equals still works for a
        // bean whose dependency cannot be read.
        try
        {
            if (dependency != null && dependency.hasType())
            {
                return dependency.getType();
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
        }
        return null;
    }

    public ModelObject getModelObject()
    {
        return modelObject;
    }

    public void setModelObject(ModelObject modelObject)
    {
        this.modelObject = modelObject;
    }

    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof DependencyBean))
        {
            return false;
        }
        DependencyBean other = (DependencyBean) obj;
        // Example: two beans with the same provider and dependent guids differ if one has a typed
        // dependency and the other has none, because the type string is then compared with null.
        return same(getGuid(provider), getGuid(other.provider))
            && same(getGuid(dependent), getGuid(other.dependent))
            && same(getDependencyType(), other.getDependencyType());
    }

    public int hashCode()
    {
        // A null or unreadable provider hashes to 0, so all such beans share one bucket.
        Guid guid = getGuid(provider);
        return (guid == null ? 0 : guid.hashCode());
    }

    private static boolean same(Object a, Object b)
    {
        // Two nulls count as equal; a null and a non-null do not.
        return (a == null ? b == null : a.equals(b));
    }

    private static Guid getGuid(ModelObject mo)
    {
        try
        {
            // Any exception from getGuid gives null, so an unreadable object compares like a
            // missing one.
            return (mo == null ? null : mo.getGuid());
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
