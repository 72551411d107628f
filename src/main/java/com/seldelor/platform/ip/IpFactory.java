/*
 * A static-only factory; the private constructor blocks instances, leaving newAddress as the
 * single entry point.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.util.ModelFactory;

/**
 * Makes IpAddress model objects.
 */
public class IpFactory {

    private IpFactory() {
    }

    /**
     * Returns a new IpAddress whose dotNotation is the given string. The address is always a
     * dynamic proxy (ModelFactory.newInstance(IpAddress.class, true)), as the IP sets make theirs.
     * The string is stored as given: no DNS lookup is done, so callers that hold a host name must
     * resolve it themselves if they need the numeric form.
     */
    public static IpAddress newAddress(String dotNotation) {
        IpAddress ip = (IpAddress) ModelFactory.newInstance(IpAddress.class, true);
        // The string is stored without any check, so null or malformed text ends up in the address
        // unchanged, since IpUtils is not called here.
        ip.setDotNotation(dotNotation);
        return ip;
    }
}
