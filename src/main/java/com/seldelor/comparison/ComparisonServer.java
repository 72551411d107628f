package com.seldelor.comparison;

import com.seldelor.platform.model.ObjectRef;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;

import java.rmi.RemoteException;

/**
 * Each call is forwarded by the proxy from ComparisonServerFactory to the same-named method on
 * TopologyManagerServiceInterface, with a TransactionContext added as the last parameter. A method
 * added here with no such counterpart makes the factory log an API mismatch instead of forwarding
 * the call.
 */
public interface ComparisonServer
{

	/**
	 * Compare two objects
	 * @param left
	 * @param right
	 * @param options
	 * @return
	 * @throws ObjectClassMismatchException
	 * @throws ObjectNotExistsException
	 * @throws InvalidParameterException
	 * @throws RemoteException 
	 */
	public CompareResults compare(
		ObjectRef left,
		ObjectRef right,
		CompareOptions options)
		throws
			ObjectClassMismatchException,
			ObjectNotExistsException,
			InvalidParameterException,
			RemoteException;

	/**
	 * Compare one object against a set of objects
	 * @param left
	 * @param right
	 * @param options
	 * @return
	 * @throws ObjectClassMismatchException
	 * @throws ObjectNotExistsException
	 * @throws InvalidParameterException
	 * @throws RemoteException 
	 */
	public CompareResults compare(
		ObjectRef left,
		ObjectRef[] right,
		CompareOptions options)
		throws
			ObjectClassMismatchException,
			ObjectNotExistsException,
			InvalidParameterException,
			RemoteException;

	/**
	 * Compare two sets of objects
	 * @param left
	 * @param right
	 * @param options
	 * @return
	 * @throws ObjectClassMismatchException
	 * @throws ObjectNotExistsException
	 * @throws InvalidParameterException
	 * @throws RemoteException 
	 */
	public CompareResults compare(
		ObjectRef[] left,
		ObjectRef[] right,
		CompareOptions options)
		throws
			ObjectClassMismatchException,
			ObjectNotExistsException,
			InvalidParameterException,
			RemoteException;

	public CompareResults compareApps(
		ObjectRef left,
		ObjectRef right,
		CompareOptions options)
		throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException;
}
