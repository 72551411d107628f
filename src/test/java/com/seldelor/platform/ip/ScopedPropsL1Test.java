/*
 * Writes named scopes with ScopeMap and reads them back through ScopedProps, and checks the order
 * in which ScopedProps picks a setting by user, address and scope. The settings come from system
 * properties whose names extend a base key with a user, an address, a scope name or a user and
 * then one of the others.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.discovery.scope.Scope;

import junit.framework.TestCase;

/**
 * The named-scope file and the lookup of settings by user, address and scope.
 */
public class ScopedPropsL1Test extends TestCase
{
    public void testScopeMapWritesAndRereads() throws Exception
    {
        Scope lab = ScopeFactory.create("lab", "127.0.5.0/255.255.255.0, 127.0.6.1-127.0.6.9");
        Scope loopback = ScopedProps.getScopeByName("loopback");
        assertNotNull(loopback);
        // Loopback is written along with lab, and the last assertion checks that it is still
        // defined after the rewrite.
        ScopeMap.writeScopes(new Scope[] { lab, loopback });
        // the file's time must change for readScopes to reload it
        java.io.File file = new java.io.File(ScopedProps.getHome(), "etc/scope.properties");
        // Moves the time two seconds ahead rather than waiting for the clock.
        file.setLastModified(file.lastModified() + 2000);

        Scope read = ScopedProps.getScopeByName("lab");
        assertNotNull(read);
        // The sets are compared by their string forms, since the parsed scope and the one read
        // from the file are separate objects.
        assertEquals(ScopeToIpSet.convert(lab).toString(), ScopeToIpSet.convert(read).toString());
        // An address inside the written range shows that the range, not only the network, came
        // back from the file.
        assertTrue(ScopeToIpSet.convert(read).contains(ScopeFactoryL1Test.ip("127.0.6.5")));
        assertNotNull(ScopedProps.getScopeByName("loopback"));
    }

    public void testLookupOrder() throws Exception
    {
        // The system properties stay set for the rest of the run, so the key test.order is used
        // only here.
        System.setProperty("test.order", "plain");
        System.setProperty("test.order.loopback", "scope");
        System.setProperty("test.order.127.0.0.5", "ip");
        System.setProperty("test.order.alice", "user");
        System.setProperty("test.order.alice.loopback", "user-scope");
        System.setProperty("test.order.alice.127.0.0.7", "user-ip");
        // every construction indexes the system properties again
        new ScopedProps();

        // The order shown is user with address, then user with scope, then address, then scope,
        // then the plain key. A user with an address inside loopback gets user-scope, not ip, so
        // the user weighs more than the address. Another user with the same address gets ip, no
        // user with a loopback address gets scope, and an address outside loopback gets plain.
        assertEquals("user-ip", ScopedProps.getStringProperty("test.order", "alice", "127.0.0.7"));
        assertEquals("user-scope", ScopedProps.getStringProperty("test.order", "alice", "127.0.0.5"));
        assertEquals("ip", ScopedProps.getStringProperty("test.order", "bob", "127.0.0.5"));
        assertEquals("scope", ScopedProps.getStringProperty("test.order", null, "127.0.0.9"));
        assertEquals("plain", ScopedProps.getStringProperty("test.order", null, "0.0.0.1"));
        // With no address the user-only key is chosen.
        assertEquals("user", ScopedProps.getStringProperty("test.order", "alice", null));
    }
}
