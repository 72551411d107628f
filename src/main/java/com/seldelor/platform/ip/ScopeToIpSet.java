/*
 * Turns a discovery Scope into an IpCompositeSet that can be tested for IP membership. Each scope
 * element becomes one IpSet that is included, and each of that element's excludes becomes an IpSet
 * that is excluded from the same composite. Elements are converted by their concrete type: a
 * single address, a start–end range, or a subnet address with a netmask. Any missing model
 * attribute, or an element of another type, is reported as a MalformedScopeException, so a scope
 * either converts completely or not at all.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.discovery.scope.IpAddressScope;
import com.seldelor.platform.model.discovery.scope.IpNetworkScope;
import com.seldelor.platform.model.discovery.scope.IpRangeScope;
import com.seldelor.platform.model.discovery.scope.Scope;
import com.seldelor.platform.model.discovery.scope.ScopeElement;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpNetwork;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.StringUtils;

import java.util.WeakHashMap;

public class ScopeToIpSet {
    private final static Logger logger = LogFactory.getLogger(ScopeToIpSet.class);

    private static final WeakHashMap scopeToIpCompositeSetMap_ = new WeakHashMap();
    private static final boolean useCache_ = false;

    /**
     * Converts position by position, so result i belongs to scopes[i], and a null entry yields a
     * null entry rather than an empty set.
     */
    public static IpCompositeSet[] convert(final Scope[] scopes) throws ScopeException {
        final IpCompositeSet[] ipSets = new IpCompositeSet[scopes.length];

        for (int i = 0; i < scopes.length; i++) {
            ipSets[i] = convert(scopes[i]);
        }

        return ipSets;
    }

    /**
     * A null scope gives null here. A non-null scope with no elements gives an empty composite
     * set, so callers must check for null before testing membership.
     */
    public static IpCompositeSet convert(final Scope scope) throws ScopeException {
        if (scope == null) {
            return null;
        }

        return convertUncached(scope);
    }

    private static IpCompositeSet convertUncached(final Scope scope) throws ScopeException {
        final IpCompositeSet ipCompositeSet = new IpCompositeSet();

        // Returns before getElements is called, so a scope without elements never raises an
        // exception.
        if ((scope == null) || !scope.hasElements()) {
            return ipCompositeSet;
        }

        ScopeElement[] elements = null;

        // hasElements can be true while the getter still reports the attribute as unset; that case
        // is treated as a malformed scope.
        try {
            elements = scope.getElements();
        } catch (final AttributeNotSetException e) {
            throw new MalformedScopeException("Scope " + scope + " has no elements!");
        }

        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                final ScopeElement element = elements[i];
                final IpSet convertedElement = convert(element);

                // Each element is included before its own excludes are handled. The excludes go
                // into the shared composite rather than into this element's set alone.
                ipCompositeSet.includeSet(convertedElement);

                if (element.hasExcludes()) {
                    ScopeElement[] excludes = null;

                    try {
                        excludes = element.getExcludes();
                    } catch (final AttributeNotSetException e) {
                        throw new MalformedScopeException("Scope element " + element + " should have name but doesn't");
                    }

                    if (excludes != null) {
                        for (int j = 0; j < excludes.length; j++) {
                            // Excludes use the same type dispatch as elements, so an exclude may
                            // be an address, a range or a network. Excludes nested inside an
                            // exclude are not read.
                            final IpSet excludeSet = convert(excludes[j]);

                            ipCompositeSet.excludeSet(excludeSet);
                        }
                    }
                }
            }
        }

        return ipCompositeSet;
    }

    /**
     * Chooses the IpSet subclass from the element's runtime type. Any AttributeNotSetException
     * from the model getters is rewrapped with the element's text for diagnosis.
     */
    private static IpSet convert(final ScopeElement element) throws ScopeException {

        if (element instanceof IpAddressScope) {
            try {
                logger.debug("Dealing with IpAddressScope");

                final IpAddressScope ipAddressScope = (IpAddressScope)element;

                // Only the single-address case checks presence first. For ranges and networks, a
                // missing start, end, address or mask surfaces through the getter's
                // AttributeNotSetException instead.
                if (!ipAddressScope.hasIp()) {
                    throw new MalformedScopeException("Scope element " + element + " has no IP");
                }

                final IpAddress ipAddress = (IpAddress)ModelFactory.newInstance(IpAddress.class, true);
                ipAddress.setDotNotation(ipAddressScope.getIp());

                logger.debug("DotNotation is " + ipAddress.getDotNotation());

                final IpAddressSet ipAddressSet = new IpAddressSet(ipAddress);

                return ipAddressSet;
            } catch (final AttributeNotSetException e) {
                throw new MalformedScopeException("Scope element " + element + " is missing attributes: " +
                                                  StringUtils.toString(e));
            }
        } else if (element instanceof IpRangeScope) {
            try {
                logger.debug("Dealing with IpRangeScope");

                final IpRangeScope ipRangeScope = (IpRangeScope)element;

                // Both ends are parsed from dot notation into IpAddress objects, and the range set
                // is built from the pair in start, end order.
                final IpAddress start = (IpAddress)ModelFactory.newInstance(IpAddress.class, true);
                start.setDotNotation(ipRangeScope.getStart());

                final IpAddress end = (IpAddress)ModelFactory.newInstance(IpAddress.class, true);
                end.setDotNotation(ipRangeScope.getEnd());

                final IpRangeSet ipRangeSet = new IpRangeSet(start, end);

                return ipRangeSet;
            } catch (final AttributeNotSetException e) {
                throw new MalformedScopeException("Scope element " + element + " is missing attributes: " +
                                                  StringUtils.toString(e));
            }
        } else if (element instanceof IpNetworkScope) {
            try {
                logger.debug("Dealing with IpNetworkScope");
                final IpNetworkScope ipNetworkScope = (IpNetworkScope)element;

                final IpNetwork ipNetwork = (IpNetwork)ModelFactory.newInstance(IpNetwork.class, true);

                ipNetwork.setSubnetAddress(ipNetworkScope.getIpAddress());
                ipNetwork.setNetmask(ipNetworkScope.getSubnetMask());

                final IpNetworkSet ipNetworkSet = new IpNetworkSet(ipNetwork);

                return ipNetworkSet;
            } catch (final AttributeNotSetException e) {
                throw new MalformedScopeException("Scope element " + element + " is missing attributes: " +
                                                  StringUtils.toString(e));
            }
        } else {
            // Any element type not matched above is rejected rather than skipped, so the whole
            // scope fails to convert.
            throw new MalformedScopeException("Unknown scope element type " + element.getClass().getName());
        }
    }
}
