/*
 * Builds discovery scopes from comma-separated text specs and renders them back to text. Each spec
 * entry is either the name of an existing scope, whose elements are spliced in, or is parsed by
 * convertToScopeElement into a network, range or single-address element. After parsing,
 * fixScopeExclusions folds a parenthesised single-address exclusion into the exclude list of the
 * element kept before it. The toString and getNameOrString methods turn scopes back into text, and
 * clone copies one element under a different key. Model classes are loaded on first use and cached
 * in static Class fields.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFormatException;
import com.seldelor.platform.model.discovery.scope.IpAddressScope;
import com.seldelor.platform.model.discovery.scope.IpNetworkScope;
import com.seldelor.platform.model.discovery.scope.IpRangeScope;
import com.seldelor.platform.model.discovery.scope.Scope;
import com.seldelor.platform.model.discovery.scope.ScopeElement;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.StringUtils;

import java.net.InetAddress;
import java.util.ArrayList;

public class ScopeFactory {
    /**
     * Declared before the static block so the logger is already set when that block reports a Guid
     * parse failure.
     */
    private final static Logger logger = LogFactory.getLogger(ScopeFactory.scopeFactoryClass == null ? (ScopeFactory.scopeFactoryClass = loadClass("com.seldelor.platform.ip.ScopeFactory")) : ScopeFactory.scopeFactoryClass);

    /**
     * Key given to every element parsed from text; it stays null if the Guid constructor rejects
     * the string below.
     */
    private static Guid MAGIC_KEY = null;

    static {
        try {
            MAGIC_KEY = new Guid("1028398ad098138098ab08108a837acd");
        } catch (GuidFormatException ex) {
            logger.error("Unexpected exception", ex);
            MAGIC_KEY = null;
        }
    }

    /**
     * Copies an address, range or network element into a new instance under keyGuid, copying the
     * name when present and the type's address attributes; excludes are not copied. A missing
     * required attribute, or any other element type, raises MalformedScopeException.
     */
    public static com.seldelor.platform.model.discovery.scope.ScopeElement clone(com.seldelor.platform.model.discovery.scope.ScopeElement element, Guid keyGuid) throws ScopeException {
        if (element instanceof IpAddressScope) {
            IpAddressScope ipAddressScope = (IpAddressScope)element;
            IpAddressScope newScope = (IpAddressScope)ModelFactory.newInstance(ipAddressScopeClass == null ? (ipAddressScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpAddressScope")) : ipAddressScopeClass, true);
            newScope.setKeyGuid(keyGuid);
            // Name is optional and guarded by hasName, so the catch only fires if hasName and
            // getName disagree.
            if (ipAddressScope.hasName()) try {
                newScope.setName(ipAddressScope.getName());
            } catch (AttributeNotSetException ex) {
                throw new MalformedScopeException("Scope element " + element + " should have name but doesn't");
            }
            // Unlike the name, the IP is required: without it the else branch throws.
            if (ipAddressScope.hasIp()) try {
                newScope.setIp(ipAddressScope.getIp());
            } catch (AttributeNotSetException ex) {
                throw new MalformedScopeException("Scope element " + element + " should have IP but doesn't");
            }
            else
                throw new MalformedScopeException("Scope element " + element + " has no IP");
            return newScope;
        } else if (element instanceof IpRangeScope) {
            // One catch covers every getter, so a missing start or end is reported with the
            // exception's text.
            try {
                IpRangeScope ipRangeScope = (IpRangeScope)element;
                IpRangeScope newScope = (IpRangeScope)ModelFactory.newInstance(ipRangeScopeClass == null ? (ipRangeScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpRangeScope")) : ipRangeScopeClass, true);
                if (ipRangeScope.hasName())
                    newScope.setName(ipRangeScope.getName());
                newScope.setKeyGuid(keyGuid);
                newScope.setStart(ipRangeScope.getStart());
                newScope.setEnd(ipRangeScope.getEnd());
                return newScope;
            } catch (AttributeNotSetException ex) {
                throw new MalformedScopeException("Scope element " + element + " is missing attributes: " + StringUtils.toString(ex));
            }
        } else if (element instanceof IpNetworkScope) {
            try {
                IpNetworkScope ipNetworkScope = (IpNetworkScope)element;
                IpNetworkScope newScope = (IpNetworkScope)ModelFactory.newInstance(ipNetworkScopeClass == null ? (ipNetworkScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpNetworkScope")) : ipNetworkScopeClass, true);
                if (ipNetworkScope.hasName())
                    newScope.setName(ipNetworkScope.getName());
                newScope.setKeyGuid(keyGuid);
                newScope.setIpAddress(ipNetworkScope.getIpAddress());
                newScope.setSubnetMask(ipNetworkScope.getSubnetMask());
                return newScope;
            } catch (AttributeNotSetException ex) {
                throw new MalformedScopeException("Scope element " + element + " is missing attributes: " + StringUtils.toString(ex));
            }
        } else
            throw new MalformedScopeException("Unknown scope element type " + element.getClass().getName());
    }

     /**
      * A null name leaves the name unset, which makes getNameOrString fall back to the rendered
      * elements.
      */
     public static Scope create(String scopeName) throws ScopeException {
        Scope scope = (Scope)ModelFactory.newInstance(scopeClass == null ? (scopeClass = loadClass("com.seldelor.platform.model.discovery.scope.Scope")) : scopeClass, true);
        if (scopeName != null)
            scope.setName(scopeName);
        return scope;
    }

    /**
     * Null gives null rather than a scope, blank text gives an empty named scope, and anything
     * else is split on commas for the array overload.
     */
    public static Scope create(String scopeName, String scopeSpec) throws ScopeException {
        logger.debug("convertScopeSpecToScope(" + scopeName + ", " + scopeSpec + ")");
        if (scopeSpec == null) {
            logger.debug("convertScopeSpecToScope: null scope spec");
            return null;
        }
        scopeSpec = scopeSpec.trim();
        if (scopeSpec.length() == 0) {
            logger.debug("convertScopeSpecToScope: empty scope spec");
            return create(scopeName);
        }
        String [] scopeSpecElements = scopeSpec.split(",");
        for (int i = 0; i < scopeSpecElements.length; ++i)
            logger.debug("convertScopeSpecToScope: scopeSpecElements[" + i + "] is [" + scopeSpecElements[i] + "]");
        Scope scope = create(scopeName, scopeSpecElements);
        // When the array overload returned a named scope unchanged, this is the only exclusion
        // pass it gets, and it edits that returned object in place.
        fixScopeExclusions(scope);
        logger.debug("convertScopeSpecToScope(" + scopeName + ", " + scopeSpec + ") => " + scope);
        return scope;
    }

    public static Scope create(String scopeName, String [] scopeSpecElements) throws ScopeException {
        if (scopeSpecElements != null && scopeSpecElements.length > 0) {
            ArrayList elements = new ArrayList(scopeSpecElements.length);
            for (int i = 0; i < scopeSpecElements.length; ++i) {
                String scopeSpecElement = scopeSpecElements[i].trim();
                logger.debug("convertToScope, converting: " + scopeSpecElement);
                if (scopeSpecElement.length() == 0) {
                    logger.debug("skipping zero lenge scope spec element");
                    continue;
                }
                Scope scope = ScopedProps.getScopeByName(scopeSpecElement);
                if (scope != null) {
                    // A lone entry naming a scope returns that scope itself, keeping its own name
                    // instead of scopeName.
                    if (scopeSpecElements.length == 1)
                        return scope;
                    ScopeElement [] scopeElements;
                    try {
                        scopeElements = scope.getElements();
                    } catch (AttributeNotSetException ex) {
                        throw new MalformedScopeException("Scope " + scope + " has no elements!");
                    }
                    for (int j = 0; j < scopeElements.length; ++j)
                        elements.add(scopeElements[j]);
                } else
                    elements.add(convertToScopeElement(scopeSpecElement));
            }
            Scope scope = create(scopeName);
            // Spec order matters because an exclusion is paired with the element immediately
            // before it.
            scope.setElements((com.seldelor.platform.model.discovery.scope.ScopeElement[])elements.toArray(new com.seldelor.platform.model.discovery.scope.ScopeElement[0]));
            fixScopeExclusions(scope);
            return scope;
        }
        return create(scopeName);
    }

    private static boolean fixScopeExclusion(ScopeElement lastElement, ScopeElement currentElement) {
        if (lastElement == null)
            return false;
        if (!(currentElement instanceof IpAddressScope))
            return false;
        IpAddressScope element = (IpAddressScope)currentElement;
        String elementIp = null;
        ScopeElement [] excludes;
        try {
            elementIp = element.getIp();
        } catch (AttributeNotSetException ex) {
        }
        if (elementIp == null)
            return false;
        logger.debug("fixScopeExclusion: elementIp=[" + elementIp + "]");
        try {
            excludes = element.getExcludes();
        } catch (AttributeNotSetException ex) {
            return false;
        }
        if (excludes == null || excludes.length != 1)
            return false;
        if (!(excludes[0] instanceof IpAddressScope))
            return false;
        IpAddressScope exclude = (IpAddressScope)excludes[0];
        String excludeIp = null;
        try {
            excludeIp = exclude.getIp();
        } catch (AttributeNotSetException ex) {
        }
        if (excludeIp == null)
            return false;
        logger.debug("fixScopeExclusion: excludeIp=[" + excludeIp + "]");
        if (!excludeIp.equals(elementIp))
            return false;
        logger.debug("fixScopeExclusion: will fix up");
        ScopeElement [] lastExcludes = null;
        try {
            lastExcludes = lastElement.getExcludes();
        } catch (AttributeNotSetException ex) {
        }
        // Existing excludes [A] plus the new exclude B become [A, B]; with none, the one-entry
        // array is assigned as is.
        if (lastExcludes != null && lastExcludes.length > 0) {
            excludes = new ScopeElement [lastExcludes.length + 1];
            for (int j = 0; j < lastExcludes.length; ++j)
                excludes[j] = lastExcludes[j];
            excludes[lastExcludes.length] = exclude;
        }
        lastElement.setExcludes(excludes);
        return true;
    }

    public static void fixScopeExclusions(Scope scope) {
        try {
            boolean fixup = false;
            ScopeElement [] elements = scope.getElements();
            ArrayList newElements = new ArrayList();
            ScopeElement lastElement = null;
            for (int i = 0; i < elements.length; ++i) {
                ScopeElement element = elements[i];
                if (fixScopeExclusion(lastElement, element)) {
                    fixup = true;
                    continue;
                }
                newElements.add(element);
                lastElement = element;
            }
            if (fixup)
                scope.setElements((com.seldelor.platform.model.discovery.scope.ScopeElement[])newElements.toArray(new com.seldelor.platform.model.discovery.scope.ScopeElement[0]));
        } catch (AttributeNotSetException ex) {
            logger.error("fixScopeExclusions failed", ex);
        }
    }

    public static com.seldelor.platform.model.discovery.scope.ScopeElement convertToScopeElement(String scopeSpecElement) throws ScopeException {
        if (scopeSpecElement == null)
            return null;
        scopeSpecElement = scopeSpecElement.trim();
        int i = scopeSpecElement.indexOf("(");
        boolean exclude = (i != -1);
        if (exclude) {
            if (i == 0) {
                scopeSpecElement = scopeSpecElement.substring(i + 1).trim();
                i = scopeSpecElement.indexOf(")");
                if (i > 0)
                    scopeSpecElement = scopeSpecElement.substring(0, i).trim();
            } else {
                i = scopeSpecElement.toLowerCase().indexOf("(exc");
                if (i == -1)
                    throw new ScopeSyntaxException("Invalid exclude syntax: " + scopeSpecElement);
                scopeSpecElement = scopeSpecElement.substring(0, i).trim();
            }
        }

        ScopeElement element = convertToScopeElementWithoutExcludes(scopeSpecElement);

        // The element excluding itself is the marker fixScopeExclusion looks for when moving it
        // onto the preceding element.
        if (exclude) {
            ScopeElement [] excludes = new ScopeElement [] {element};
            element.setExcludes(excludes);
        }
        return element;
    }

    private static com.seldelor.platform.model.discovery.scope.ScopeElement convertToScopeElementWithoutExcludes(String scopeSpecElement) throws ScopeException {
        if (scopeSpecElement.indexOf("/") > 0) {
               String spec = scopeSpecElement;
            String [] parts = spec.split("/");
            String net = parts[0];
            if (parts.length < 2)
                throw new ScopeSyntaxException("Invalid network " + spec);
            String mask = parts[1];
            String name = net + "/" + mask;
            IpNetworkScope ipn = (IpNetworkScope)ModelFactory.newInstance(ipNetworkScopeClass == null ? (ipNetworkScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpNetworkScope")) : ipNetworkScopeClass, true);
            if (!IpUtils.validateIp(net))
                throw new ScopeSyntaxException("Invalid IP " + net);
            if (!IpUtils.validateNetmask(mask))
                throw new ScopeSyntaxException("Invalid netmask " + mask);
            ipn.setIpAddress(net);
            ipn.setSubnetMask(mask);
            ipn.setName(name);
            ipn.setKeyGuid(MAGIC_KEY);
            return (com.seldelor.platform.model.discovery.scope.ScopeElement)ipn;
        } else if (scopeSpecElement.indexOf("-") > 0) {
               String spec = scopeSpecElement;
            String [] parts = spec.split("-");
            String from = parts[0];
            if (!IpUtils.validateIp(from))
                throw new ScopeSyntaxException("Invalid starting IP " + from);
            if (parts.length < 2)
                throw new ScopeSyntaxException("Missing ending IP in " + spec);
            String to = parts[1];
            if (!IpUtils.validateIp(to))
                throw new ScopeSyntaxException("Invalid ending IP " + to);
            String name = from + "-" + to;
            IpRangeScope ipr = (IpRangeScope)ModelFactory.newInstance(ipRangeScopeClass == null ? (ipRangeScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpRangeScope")) : ipRangeScopeClass, true);
            ipr.setStart(from);
            ipr.setEnd(to);
            ipr.setName(name);
            ipr.setKeyGuid(MAGIC_KEY);
            return (com.seldelor.platform.model.discovery.scope.ScopeElement)ipr;
        } else {
               String ip = scopeSpecElement;
            if (!IpUtils.validateIp(ip))
                throw new ScopeSyntaxException("Invalid IP " + ip);
            String name = ip;
            // Reverse lookup supplies a host name; on an exception the IP text remains the name.
            try {
                name = InetAddress.getByName(ip).getHostName();
            } catch (Exception ex) {
                logger.warning("Error Resolving IP " + ip + " to DNS Name", ex);
            }
               IpAddressScope ipa = (IpAddressScope)ModelFactory.newInstance(ipAddressScopeClass == null ? (ipAddressScopeClass = loadClass("com.seldelor.platform.model.discovery.scope.IpAddressScope")) : ipAddressScopeClass, true);
            ipa.setIp(ip);
            ipa.setName(name);
            ipa.setKeyGuid(MAGIC_KEY);
            return (com.seldelor.platform.model.discovery.scope.ScopeElement)ipa;
        }
    }

    /**
     * Network and range text carry a trailing space, a bare IP does not. Unknown types and missing
     * attributes are logged and fall back to the element's own toString.
     */
    public static String toString(com.seldelor.platform.model.discovery.scope.ScopeElement element) {
        try {
            if (element instanceof IpNetworkScope) {
                IpNetworkScope network = (IpNetworkScope)element;
                String address = network.getIpAddress();
                String mask = network.getSubnetMask();
                return address + "/" + mask + " ";
            } else if (element instanceof IpRangeScope) {
                IpRangeScope range = (IpRangeScope)element;
                return range.getStart() + "-" + range.getEnd() + " ";
            } else if (element instanceof IpAddressScope) {
                IpAddressScope address = (IpAddressScope)element;
                return address.getIp();
            } else
                logger.error("Unrecognized ScopeElement type " + element.getClass().getName());
        } catch (AttributeNotSetException ex) {
            logger.error("toString(" + element + ")", ex);
        }
        return element.toString();
    }

    /**
     * A null scope gives null; an unset name falls back to the rendered elements.
     */
    public static String getNameOrString(Scope scope) {
        if (scope == null)
            return null;
        try {
            return scope.getName();
        } catch (AttributeNotSetException ex) {
            return toString(scope);
        }
    }

    public static String toString(Scope scope) {
        try {
            StringBuffer buf = new StringBuffer();
            ScopeElement [] elements = scope.getElements();
            for (int i = 0; i < elements.length; ++i) {
                if (i > 0)
                    buf.append(",");
                buf.append(toString(elements[i]));
                if (elements[i].hasExcludes()) {
                    ScopeElement [] excludes = elements[i].getExcludes();
                    if (excludes != null) {
                        for (int j = 0; j < excludes.length; ++j) {
                            buf.append("; Exclude ");
                            buf.append(toString(excludes[j]));
                        }
                    }
                }
            }
            return buf.toString();
        } catch (AttributeNotSetException ex) {
            logger.error("toString(" + scope + ")", ex);
            return scope.toString();
        }
    }

   /**
    * Filled by loadClass on first use through the null-check-and-assign expressions above.
    */
   static Class scopeFactoryClass;
   static Class ipAddressScopeClass;
   static Class ipRangeScopeClass;
   static Class ipNetworkScopeClass;
   static Class scopeClass;

   /**
    * ClassNotFoundException becomes NoClassDefFoundError with the original as cause, and
    * everything is rethrown unchecked so callers need no throws clause.
    */
   static Class loadClass(String className) {
         try {
            try {
               return Class.forName(className);
            }
            catch(ClassNotFoundException e) {
               throw new NoClassDefFoundError().initCause(e);
            }
         }
         catch (Throwable thrown) {
            throw rethrow(thrown);
         }
   }
    
   /**
    * The unchecked cast to T lets any Throwable escape undeclared; the RuntimeException return
    * type only lets callers write throw rethrow(...), and the method never returns normally.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
