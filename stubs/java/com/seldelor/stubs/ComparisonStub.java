/*
 * Stand-in for the comparison service of the CMDB server's TopologyManager service (not rebuilt
 * here): reads the objects of ObjectRefs from a ModelStore and compares them with the project's
 * CompareEngine.
 */
package com.seldelor.stubs;

import com.seldelor.comparison.CompareEngine;
import com.seldelor.comparison.CompareOptions;
import com.seldelor.comparison.CompareParameterException;
import com.seldelor.comparison.CompareResults;
import com.seldelor.comparison.ObjectClassMismatchException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.context.TransactionContext;

import java.rmi.RemoteException;

/**
 * The four compare calls of the TopologyManager service, which ComparisonServerFactory forwards
 * the ComparisonServer calls to. Their contexts carry no session, so none is asked for. The store
 * keeps one version, so the versions of the references are not read.
 */
public class ComparisonStub {

    private ModelStore store_;

    public ComparisonStub(ModelStore store) {
        store_ = store;
    }

    public CompareResults compare(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {

        try {
            return check(new CompareEngine().compare(get(left), get(right), isDeep(options)));
        }
        catch (CompareParameterException ex) {
            throw new InvalidParameterException(ex.getMessage());
        }
    }

    public CompareResults compare(ObjectRef left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {

        try {
            return check(new CompareEngine().compare(get(left), get(right), isDeep(options)));
        }
        catch (CompareParameterException ex) {
            throw new InvalidParameterException(ex.getMessage());
        }
    }

    public CompareResults compare(ObjectRef[] left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {

        try {
            return check(new CompareEngine().compare(get(left), get(right), isDeep(options)));
        }
        catch (CompareParameterException ex) {
            throw new InvalidParameterException(ex.getMessage());
        }
    }

    public CompareResults compareApps(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {

        ModelObject a = get(left);
        ModelObject b = get(right);
        if (!(a instanceof Application) || !(b instanceof Application)) {
            throw new ObjectClassMismatchException("Not two applications");
        }
        return new CompareEngine().compareApps((Application) a, (Application) b, isDeep(options));
    }

    /**
     * The engine gives null when a comparison fails.
     */
    private static CompareResults check(CompareResults results) throws RemoteException {
        if (results == null) {
            throw new RemoteException("The objects could not be compared");
        }
        return results;
    }

    private static boolean isDeep(CompareOptions options) {
        return options != null && options.isDeep();
    }

    private ModelObject get(ObjectRef ref) throws ObjectNotExistsException, InvalidParameterException {
        if (ref == null || ref.getObjectGuid() == null) {
            throw new InvalidParameterException("No object reference given");
        }
        ModelObject mo = store_.get(ref.getObjectGuid());
        if (mo == null) {
            throw new ObjectNotExistsException();
        }
        return mo;
    }

    private ModelObject[] get(ObjectRef[] refs) throws ObjectNotExistsException, InvalidParameterException {
        if (refs == null) {
            throw new InvalidParameterException("No object references given");
        }
        ModelObject[] objs = new ModelObject[refs.length];
        for (int i = 0; i < refs.length; i++) {
            objs[i] = get(refs[i]);
        }
        return objs;
    }
}
