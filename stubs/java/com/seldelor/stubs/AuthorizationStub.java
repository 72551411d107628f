/*
 * Stand-in for the authorization database of the CMDB server (not rebuilt here): its roles, their
 * data and runtime permissions, and the access of users to resources and to runtime permissions
 * through roles, kept in memory. The ApiServerStub serves its authorization calls from it.
 */
package com.seldelor.stubs;

import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.securitymgr.client.User;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Roles, permissions and access.
 * <p>
 * A permission is a data permission (on resources) or a runtime permission (on the program); a
 * role holds permissions. An access entry gives a user, through a role, permissions of that role:
 * data permissions on one resource, or runtime permissions. A user holds a permission through an
 * entry only while the role still holds it, so taking a permission from a role or deleting it
 * takes it from the users at once. Users are told apart by name.
 * <p>
 * The users of User.nonEditableUsers_ hold the runtime permission "Admin" through the role
 * "Administrator" from the start.
 */
public class AuthorizationStub {

    public static final String ADMIN = "Admin";
    public static final String ADMIN_ROLE = "Administrator";

    private static final Logger log_ = LogFactory.getLogger(AuthorizationStub.class);

    // role name -> Set of permission names
    private Map roles_ = new LinkedHashMap();

    // permission name -> Boolean, true for a runtime permission
    private Map permissions_ = new LinkedHashMap();

    // Access, resource null for runtime access
    private List access_ = new ArrayList();

    private static class Access {
        String user_;
        Resource resource_;
        String role_;
        Set permissions_ = new LinkedHashSet();

        Access(String user, Resource resource, String role) {
            user_ = user;
            resource_ = resource;
            role_ = role;
        }
    }

    public AuthorizationStub() {
        try {
            addPermissionToRole(ADMIN_ROLE, ADMIN, true);
            for (int i = 0; i < User.nonEditableUsers_.length; i++) {
                addAccess(User.nonEditableUsers_[i], null, ADMIN_ROLE, new String[] {ADMIN});
            }
        }
        catch (RemoteException ex) {
            throw new IllegalStateException(ex.getMessage());
        }
    }

    // ---- roles and permissions

    /**
     * Makes the role and the permission if they are new.
     * @throws RemoteException if the permission is of the other kind
     */
    public synchronized void addPermissionToRole(String role, String permission, boolean runtime) throws RemoteException {
        Boolean kind = (Boolean) permissions_.get(permission);
        if (kind != null && kind.booleanValue() != runtime) {
            throw new RemoteException("Permission " + permission + " is a " + (runtime ? "data" : "runtime") + " permission");
        }
        permissions_.put(permission, Boolean.valueOf(runtime));
        Set perms = (Set) roles_.get(role);
        if (perms == null) {
            perms = new LinkedHashSet();
            roles_.put(role, perms);
        }
        perms.add(permission);
    }

    public synchronized void deletePermissionFromRole(String role, String permission) throws RemoteException {
        if (!rolePermissions(role).remove(permission)) {
            throw new RemoteException("Role " + role + " has no permission " + permission);
        }
    }

    /**
     * Takes the permission from every role and every access entry.
     */
    public synchronized void deletePermission(String permission) throws RemoteException {
        if (permissions_.remove(permission) == null) {
            throw new RemoteException("No permission " + permission);
        }
        Iterator it = roles_.values().iterator();
        while (it.hasNext()) {
            ((Set) it.next()).remove(permission);
        }
        it = access_.iterator();
        while (it.hasNext()) {
            ((Access) it.next()).permissions_.remove(permission);
        }
    }

    /**
     * Deletes the role and the access given through it.
     */
    public synchronized void deleteRole(String role) throws RemoteException {
        if (roles_.remove(role) == null) {
            throw new RemoteException("No role " + role);
        }
        Iterator it = access_.iterator();
        while (it.hasNext()) {
            if (((Access) it.next()).role_.equals(role)) {
                it.remove();
            }
        }
    }

    private Set rolePermissions(String role) throws RemoteException {
        Set perms = (Set) roles_.get(role);
        if (perms == null) {
            throw new RemoteException("No role " + role);
        }
        return perms;
    }

    // ---- access

    /**
     * Adds the permissions to the user's entry for the resource and role.
     * @param resource the resource, null for runtime access
     * @throws RemoteException if the role does not hold one of the permissions, or it is of the
     * other kind
     */
    public synchronized void addAccess(String user, Resource resource, String role, String[] perms) throws RemoteException {
        if (perms == null) {
            throw new RemoteException("No permissions given");
        }
        Set rolePerms = rolePermissions(role);
        for (int i = 0; i < perms.length; i++) {
            if (!rolePerms.contains(perms[i]) || isRuntime(perms[i]) != (resource == null)) {
                throw new RemoteException("Role " + role + " has no " + (resource == null ? "runtime" : "data") + " permission " + perms[i]);
            }
        }
        Access access = find(user, resource, role);
        if (access == null) {
            access = new Access(user, resource, role);
            access_.add(access);
        }
        access.permissions_.addAll(Arrays.asList(perms));
        log_.debug("Access of " + user + " as " + role + " on " + (resource == null ? "runtime" : resource.getName()) + ": " + access.permissions_);
    }

    /**
     * Takes the permissions from the user's entry for the resource and role.
     * @param perms the permissions, null for the whole entry
     */
    public synchronized void deleteAccess(String user, Resource resource, String role, String[] perms) {
        Access access = find(user, resource, role);
        if (access == null) {
            return;
        }
        if (perms != null) {
            access.permissions_.removeAll(Arrays.asList(perms));
        }
        if (perms == null || access.permissions_.isEmpty()) {
            access_.remove(access);
        }
    }

    private boolean isRuntime(String permission) {
        return Boolean.TRUE.equals(permissions_.get(permission));
    }

    private Access find(String user, Resource resource, String role) {
        for (int i = 0; i < access_.size(); i++) {
            Access access = (Access) access_.get(i);
            if (access.user_.equals(user) && access.role_.equals(role)
                && (resource == null ? access.resource_ == null : resource.equals(access.resource_))) {
                return access;
            }
        }
        return null;
    }

    /**
     * @param resource the resource, null for runtime access
     * @return the permissions the user holds there through the roles
     */
    private Set held(String user, Resource resource) {
        Set held = new LinkedHashSet();
        for (int i = 0; i < access_.size(); i++) {
            Access access = (Access) access_.get(i);
            if (access.user_.equals(user) && (resource == null ? access.resource_ == null : resource.equals(access.resource_))) {
                Set perms = new LinkedHashSet(access.permissions_);
                perms.retainAll((Set) roles_.get(access.role_));
                held.addAll(perms);
            }
        }
        return held;
    }

    /**
     * @param perms the permissions asked for, null for any
     * @return the resources on which the user holds one of the permissions
     */
    public synchronized Resource[] getEntitlements(String user, String[] perms) {
        Set found = new LinkedHashSet();
        for (int i = 0; i < access_.size(); i++) {
            Access access = (Access) access_.get(i);
            if (access.resource_ != null && access.user_.equals(user)) {
                Set held = held(user, access.resource_);
                if (perms != null) {
                    held.retainAll(Arrays.asList(perms));
                }
                if (!held.isEmpty()) {
                    found.add(access.resource_);
                }
            }
        }
        return (Resource[]) found.toArray(new Resource[found.size()]);
    }

    /**
     * @return the resources the user has access to through the role
     */
    public synchronized Resource[] getEntitlementsForRole(String user, String role) {
        Set found = new LinkedHashSet();
        for (int i = 0; i < access_.size(); i++) {
            Access access = (Access) access_.get(i);
            if (access.resource_ != null && access.user_.equals(user) && access.role_.equals(role)) {
                found.add(access.resource_);
            }
        }
        return (Resource[]) found.toArray(new Resource[found.size()]);
    }

    /**
     * @return for each resource, whether the user holds all the permissions on it
     */
    public synchronized AccessDecision[] getAccessDecisions(String user, Resource[] resources, String[] perms) {
        AccessDecision[] decisions = new AccessDecision[resources.length];
        for (int i = 0; i < resources.length; i++) {
            decisions[i] = new AccessDecision(resources[i], held(user, resources[i]).containsAll(Arrays.asList(perms)));
        }
        return decisions;
    }

    /**
     * @return the data permissions the user holds on any of the resources
     */
    public synchronized String[] getDataPermissions(String user, Resource[] resources) {
        Set found = new LinkedHashSet();
        for (int i = 0; i < resources.length; i++) {
            found.addAll(held(user, resources[i]));
        }
        return (String[]) found.toArray(new String[found.size()]);
    }

    public synchronized String[] getRuntimeAccess(String user) {
        Set held = held(user, null);
        return (String[]) held.toArray(new String[held.size()]);
    }

    public synchronized RuntimeAccessDecision[] getRuntimeAccessDecisions(String user, String[] perms) {
        Set held = held(user, null);
        RuntimeAccessDecision[] decisions = new RuntimeAccessDecision[perms.length];
        for (int i = 0; i < perms.length; i++) {
            decisions[i] = new RuntimeAccessDecision(perms[i], held.contains(perms[i]));
        }
        return decisions;
    }

    /**
     * @return the roles through which the user has access
     */
    public synchronized String[] getRoles(String user) {
        Set found = new LinkedHashSet();
        for (int i = 0; i < access_.size(); i++) {
            Access access = (Access) access_.get(i);
            if (access.user_.equals(user)) {
                found.add(access.role_);
            }
        }
        return (String[]) found.toArray(new String[found.size()]);
    }

    /**
     * @return the name of the principal
     * @throws RemoteException if there is none
     */
    public static String name(Principal user) throws RemoteException {
        if (user == null || user.getName() == null) {
            throw new RemoteException("No user given");
        }
        return user.getName();
    }
}
