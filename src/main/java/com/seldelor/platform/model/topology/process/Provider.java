package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.sys.ServiceAccessPoint;

/**
 * A provider exposing service access points, advertised interfaces and activities.
 */
public interface Provider
{
    /**
     *  The SAPs exported by this provider.
     */
    public ServiceAccessPoint[] getSAPs() throws AttributeNotSetException;
    public void setSAPs(ServiceAccessPoint[] saps);
    /**
     * SAPs, advertised interfaces and activities are separate array attributes. Each has its own
     * has-check, so test each one before calling its getter, which declares
     * AttributeNotSetException.
     */
    public boolean hasSAPs();

    /**
     *  The interfaces that can be used to request this provider to perform BusinessActivity.
     */
    public Interface[] getAdvertisedInterfaces() throws AttributeNotSetException;
    public void setAdvertisedInterfaces(Interface[] interfaces);
    public boolean hasAdvertisedInterfaces();

    /**
     *  The set of Activities that may be requested for execution by hosted Clients of this provider.
     */
    public Activity[] getActivities() throws AttributeNotSetException;
    public void setActivities(Activity[] activities);
    public boolean hasActivities();
}
