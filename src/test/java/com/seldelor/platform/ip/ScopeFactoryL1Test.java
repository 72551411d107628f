/*
 * Parses scope specs with ScopeFactory, turns them into address sets with ScopeToIpSet and tests
 * addresses for membership. It covers single addresses, network and mask pairs, inclusive ranges,
 * excluded addresses, named scopes read from the scope file, a range that crosses the top bit of
 * the address, and specs that must fail with ScopeSyntaxException.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.discovery.scope.Scope;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.util.ModelFactory;

import junit.framework.TestCase;

/**
 * Parsing scope specs and testing addresses against them.
 */
public class ScopeFactoryL1Test extends TestCase
{
    /**
     * Package-visible so that ScopedPropsL1Test builds its addresses the same way.
     */
    static IpAddress ip(String dotNotation)
    {
        IpAddress ip = (IpAddress) ModelFactory.newInstance(IpAddress.class, true);
        ip.setDotNotation(dotNotation);
        return ip;
    }

    public void testSpecToIpSet() throws Exception
    {
        // The comma-separated list mixes one address, a network with its mask, a from-to range and
        // an address marked (exclude), which is removed from the set even though the range holds
        // it.
        Scope scope = ScopeFactory.create("lab",
                "127.0.0.1, 127.0.1.0/255.255.255.0, 127.0.2.10-127.0.2.20, 127.0.2.15 (exclude)");
        IpCompositeSet set = ScopeToIpSet.convert(scope);

        assertTrue(set.contains(ip("127.0.0.1")));
        assertTrue(set.contains(ip("127.0.1.77")));
        // Both ends of a range are inside: the tests for its first and last address pass, while
        // the next address after the end fails.
        assertTrue(set.contains(ip("127.0.2.10")));
        assertTrue(set.contains(ip("127.0.2.20")));
        assertFalse("excluded", set.contains(ip("127.0.2.15")));
        assertFalse(set.contains(ip("127.0.2.21")));
        assertFalse(set.contains(ip("127.0.0.2")));
    }

    public void testNamedScopeIsExpanded() throws Exception
    {
        // etc/scope.properties names "loopback" as 127.0.0.0/255.0.0.0
        Scope scope = ScopeFactory.create("both", "loopback, 127.0.0.1");
        // The named scope and the single address make two elements, so the name stays one element
        // and is only expanded to addresses when the set is built.
        assertEquals(2, scope.getElements().length);
        assertTrue(ScopeToIpSet.convert(scope).contains(ip("127.200.0.1")));
    }

    public void testRangeAbove128() throws Exception
    {
        // dotToBin must be unsigned, or a range crossing 128.0.0.0 holds nothing
        assertTrue(new IpRangeSet(ip("127.255.255.250"), ip("128.0.0.5")).contains(ip("128.0.0.1")));
    }

    public void testMalformedSpecs()
    {
        // Each spec is malformed in its own way: an octet above 255, a mask with a gap, a range
        // end with three octets, a bracketed marker, an empty mask and an empty range end.
        String[] specs = { "127.0.0.300", "127.0.0.0/255.0.255.0", "127.0.0.1-127.0.0", "127.0.0.1 [exc]", "127.0.0.0/", "127.0.0.1-" };
        for (int i = 0; i < specs.length; i++)
        {
            try
            {
                ScopeFactory.create("bad", specs[i]);
                fail("accepted " + specs[i]);
            }
            catch (ScopeSyntaxException expected)
            {
            }
            catch (ScopeException e)
            {
                // Any other ScopeException means the spec was rejected at the wrong stage.
                fail("wrong exception for " + specs[i] + ": " + e);
            }
        }
    }
}
