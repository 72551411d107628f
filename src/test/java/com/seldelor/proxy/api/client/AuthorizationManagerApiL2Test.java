/*
 * Exercises AuthorizationManagerApi over the session that ApiServerFixture.connect opens. A role
 * is built from data and runtime permissions. Access ties a user, a resource and a role to some of
 * the role's data permissions, and the queries report entitlements and decisions from those ties.
 * setUp opens the admin api and tearDown releases the DataApi that owns its session. The later
 * tests also use the data and control apis, since assigning a person in a role to an access
 * collection changes the collection's members in each version given.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.authorizationmgr.auth.UserPrincipal;
import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.process.AccessCollection;
import com.seldelor.platform.model.topology.process.DataPermission;
import com.seldelor.platform.model.topology.process.Permission;
import com.seldelor.platform.model.topology.process.Person;
import com.seldelor.platform.model.topology.process.Role;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.AuthorizationStub;

import java.security.Principal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The authorization api against the stand-in api server, as the settings' first user, who holds
 * the runtime permission Admin: roles, permissions, access, and persons in roles assigned to
 * access collections of several versions.
 */
public class AuthorizationManagerApiL2Test extends TestCase
{
    /**
     * The DataApi whose session also backs admin_; tearDown releases it.
     */
    private DataApi data_;
    private AuthorizationManagerApi admin_;

    protected void setUp() throws Exception
    {
        data_ = ApiServerFixture.connect();
        admin_ = data_.getSession().createAuthorizationManagerApi();
    }

    protected void tearDown() throws Exception
    {
        data_.release();
    }

    private static String unique(String prefix)
    {
        // The nanoTime suffix keeps names distinct between calls and tests, so each test works on
        // roles, permissions and users of its own.
        return prefix + System.nanoTime();
    }

    private static Set set(Object[] objs)
    {
        // Sets let results be compared regardless of order or repeats.
        return new HashSet(Arrays.asList(objs));
    }

    public void testRolesPermissionsAndAccess() throws Exception
    {
        String role = unique("role");
        String read = unique("read");
        String write = unique("write");
        String report = unique("report");
        Principal user = new UserPrincipal(unique("user"));
        Resource first = new Resource("first", "1");
        Resource second = new Resource("second", "2");

        // The role holds data permissions read and write and runtime permission report; access
        // then gives the user read and write on first but only read on second.
        admin_.addDataPermissionToRole(role, read);
        admin_.addDataPermissionToRole(role, write);
        admin_.addRuntimePermissionToRole(role, report);
        admin_.addAccess(user, first, role, new String[] {read, write});
        admin_.addAccess(user, second, role, new String[] {read});
        admin_.addRuntimeAccess(user, role, new String[] {report});

        // write is granted only on first, so only first is entitled.
        assertEquals(set(new Object[] {first}), set(admin_.getEntitlements(user, new String[] {write})));
        // Every resource the user reaches through the role, whatever the permission.
        assertEquals(set(new Object[] {first, second}), set(admin_.getEntitlementsForRole(user, role)));
        // Decisions come back in resource order: write on first is allowed and write on second
        // refused.
        AccessDecision[] decisions = admin_.getAccessDecisions(user, new Resource[] {first, second}, new String[] {write});
        assertTrue(decisions[0].getAccessDecision());
        assertFalse(decisions[1].getAccessDecision());
        // second was given only read, so read is its only data permission.
        assertEquals(set(new Object[] {read}), set(admin_.getDataPermissions(user, new Resource[] {second})));
        assertEquals(set(new Object[] {report}), set(admin_.getRuntimeAccess(user)));
        // report was granted through runtime access, while ADMIN was never granted to this user,
        // so the second decision is false.
        RuntimeAccessDecision[] runtime = admin_.getRuntimeAccessDecisions(user, new String[] {report, AuthorizationStub.ADMIN});
        assertTrue(runtime[0].getRuntimeAccessDecision());
        assertFalse(runtime[1].getRuntimeAccessDecision());
        assertEquals(set(new Object[] {role}), set(admin_.getRoles(user)));

        // With write taken from the role, no resource is entitled for write any more, although the
        // access on first named it.
        admin_.deletePermissionFromRole(role, write);
        assertEquals(0, admin_.getEntitlements(user, new String[] {write}).length);
        // Removing the read access on second leaves first as the only resource reached through the
        // role.
        admin_.deleteAccess(user, second, role, new String[] {read});
        assertEquals(set(new Object[] {first}), set(admin_.getEntitlementsForRole(user, role)));
        admin_.deleteRuntimeAccess(user, role, new String[] {report});
        assertEquals(0, admin_.getRuntimeAccess(user).length);
        // first now holds only read, so deleting the read permission leaves it with no data
        // permissions.
        admin_.deletePermission(read);
        assertEquals(0, admin_.getDataPermissions(user, new Resource[] {first}).length);
        // Deleting the role removes the user's only role.
        admin_.deleteRole(role);
        assertEquals(0, admin_.getRoles(user).length);
    }

    public void testWriteWithoutAdminIsRefused() throws Exception
    {
        Principal operator = new UserPrincipal(unique("operator"));
        String role = unique("role");
        // A session for the operator, opened from the principal alone on the admin's connection;
        // the operator holds no Admin runtime access.
        ApiSession session = ApiSession.getSession(data_.getSession().getConnection(), operator, 0);
        try
        {
            AuthorizationManagerApi api = session.createAuthorizationManagerApi();
            try
            {
                api.addDataPermissionToRole(role, "read");
                fail("a user without Admin added a permission");
            }
            catch (ApiException expected)
            {
                // The refusal names the method that was called.
                assertEquals("Authorization error: user not authorized to call addDataPermissionToRole", expected.getMessage());
            }
            // Reads need no Admin, and the refused write left the operator without roles.
            assertEquals(0, api.getRoles(operator).length);

            // Granting Admin through ADMIN_ROLE lets the same api write, and revoking it refuses
            // writes again, so the check is made on each call and not when the api is created.
            admin_.addRuntimeAccess(operator, AuthorizationStub.ADMIN_ROLE, new String[] {AuthorizationStub.ADMIN});
            api.addDataPermissionToRole(role, "read");
            admin_.deleteRuntimeAccess(operator, AuthorizationStub.ADMIN_ROLE, new String[] {AuthorizationStub.ADMIN});
            try
            {
                api.deleteRole(role);
                fail("a user without Admin deleted a role");
            }
            catch (ApiException expected)
            {
            }
            // The admin removes the role that the operator created while holding Admin.
            admin_.deleteRole(role);
        }
        finally
        {
            session.release();
        }
    }

    private Role newRole(String name, String dataPermission) throws Exception
    {
        // A DataPermission object in the form a Role's permissions hold; the same permission is
        // added to the role on the server, so the role exists there with it.
        Permission perm = (Permission) ApiServerFixture.newObject(DataPermission.class, new Object[] {"permissionName", dataPermission});
        admin_.addDataPermissionToRole(name, dataPermission);
        // The Role is built as a model object only and is not added through the data api.
        return (Role) ApiServerFixture.newObject(Role.class, new Object[] {"roleName", name, "permissions", new Permission[] {perm}});
    }

    /**
     * @return whether the person is a member of the access collection in the version
     */
    private boolean isMember(Person person, AccessCollection collection, long version) throws Exception
    {
        // A session copied for the version, so find reads the collection as that version holds it;
        // the api is released in finally.
        DataApi api = data_.getSession().copy(version).createDataApi();
        try
        {
            // Finding by guid with depth 1 returns the collection with its members array filled
            // in.
            ModelObject[] members = ((AccessCollection) api.find(collection.getGuid(), 1, null)).getMembers();
            for (int i = 0; i < members.length; i++)
            {
                // Members are matched by guid, since the objects read back are not the ones held
                // here.
                if (members[i].getGuid().equals(person.getGuid())) return true;
            }
            return false;
        }
        finally
        {
            api.release();
        }
    }

    public void testAssignPersonInRoleAcrossVersions() throws Exception
    {
        String name = unique("collection");
        // The collection starts with an empty members array.
        AccessCollection collection = (AccessCollection) ApiServerFixture.newObject(AccessCollection.class, new Object[] {"name", name, "members", new ModelObject[0]});
        Person person = (Person) ApiServerFixture.newObject(Person.class, new Object[] {"entityName", unique("person")});
        // Added to the live version, 0, before createVersion copies the live objects, so the new
        // version holds both too.
        data_.add(new ModelObject[] {collection, person}, null);
        ControlApi control = data_.getSession().createControlApi();
        long version = control.createVersion("authorization", "");
        Role role = newRole(unique("role"), unique("read"));
        Principal user = new UserPrincipal(person.getEntityName());
        // The resource the assignment is expected to create: the collection's name, with its guid
        // as a string.
        Resource resource = new Resource(name, collection.getGuid().toString());

        // Assigns in version 0 and in the new version in one call: the user gets access to the
        // collection through the role, and the person becomes a member in both versions.
        admin_.assignPersonInRoleToAccessCollection(person, role, new Guid[] {collection.getGuid()}, new long[] {0, version});
        assertEquals(set(new Object[] {resource}), set(admin_.getEntitlementsForRole(user, role.getRoleName())));
        assertTrue(isMember(person, collection, 0));
        assertTrue(isMember(person, collection, version));

        // Removal takes back both the access and the membership in every version listed.
        admin_.removePersonInRoleToAccessCollection(person, role, new Guid[] {collection.getGuid()}, new long[] {0, version});
        assertEquals(0, admin_.getEntitlementsForRole(user, role.getRoleName()).length);
        assertFalse(isMember(person, collection, 0));
        assertFalse(isMember(person, collection, version));
        // Deletes the version that this test created.
        control.deleteVersion(version);
    }

    /**
     * The second version lacks the person: the first version's change is rolled back and the
     * access given is taken back.
     */
    public void testFailedAssignIsUndone() throws Exception
    {
        AccessCollection collection = (AccessCollection) ApiServerFixture.newObject(AccessCollection.class, new Object[] {"name", unique("collection"), "members", new ModelObject[0]});
        Person person = (Person) ApiServerFixture.newObject(Person.class, new Object[] {"entityName", unique("person")});
        data_.add(new ModelObject[] {collection, person}, null);
        ControlApi control = data_.getSession().createControlApi();
        // An empty version holds none of the objects just added, so the person cannot join the
        // collection there.
        long empty = control.createEmptyVersion("without the person", "");
        Role role = newRole(unique("role"), unique("read"));
        try
        {
            // Version 0 comes first in the list, so its membership change has to be rolled back
            // when the empty version fails.
            admin_.assignPersonInRoleToAccessCollection(person, role, new Guid[] {collection.getGuid()}, new long[] {0, empty});
            fail("assigned in a version without the person");
        }
        catch (ApiException expected)
        {
        }
        // No access and no membership are left after the failure.
        assertEquals(0, admin_.getEntitlementsForRole(new UserPrincipal(person.getEntityName()), role.getRoleName()).length);
        assertFalse(isMember(person, collection, 0));
        control.deleteVersion(empty);
    }
}
