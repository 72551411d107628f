/*
 * Forwards discovery control, topology maintenance, version management and bulk-load requests to
 * the remote handle api_ inherited from DataApiImpl, tagging most calls with the inherited
 * session_id_. Methods that start with a null check on api_ throw ApiException before any remote
 * call is made. Every RemoteException is logged here and rethrown as ApiException. Some methods
 * keep the original cause and give a fixed message, while others pass on only the exception's
 * text.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.semaphore.ResourceInUseException;
import com.seldelor.topomgr.TopologyVersion;

import java.rmi.RemoteException;

/**
 * This class implements proxy information API
 */

public class ControlApiImpl extends DataApiImpl implements ControlApi {
	/**
	 * Shared by all instances and keyed on the ControlApi interface rather than this class, so
	 * entries appear under that logger name.
	 */
	private static Logger logger = LogFactory.getLogger(ControlApi.class);

	/**
	 * Hands the session to DataApiImpl; being protected, instances can only be created from this
	 * package or from subclasses.
	 */
	protected ControlApiImpl(ApiSession sess) {
		super(sess);
	}

	/**
	 * The scope array and run name go to the remote side unchanged, together with this session's
	 * id.
	 */
	public void startDiscovery(String[] scope, String runName)
			throws ApiException {

		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			api_.startDiscovery(session_id_, scope, runName);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			// The RemoteException is kept as the cause, so callers can still inspect the remote
			// failure.
			throw new ApiException("Unable to start discovery", ex);
		} // try
	} // startDiscovery

	public void abortDiscovery() throws ApiException {
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			api_.abortDiscovery(session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to abort discovery", ex);
		} // try
		return;

	}

	/**
	 * Returns whatever status string the remote side reports for this session.
	 */
	public String getStatus() throws ApiException {
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			return api_.status(session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to get discovery status", ex);
		} // try

	} // getStatus

	/**
	 * Sends no session id, and the ApiException carries only the remote exception's text, not the
	 * exception itself as cause.
	 */
	public void rebuildTopology() throws ApiException {
		try {
			api_.rebuildTopology();
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}

	public void gcTopology() throws ApiException {

	} // gcTopology

	/**
	 * Clearing is scoped to this session's id, unlike rebuildTopology, which sends none.
	 */
	public void clearTopology() throws ApiException {
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			api_.clearTopology(session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to clear topology", ex);
		} // try
	} // clearTopology

	public void setAnchorHosts(String[] hosts) throws ApiException {
	}

	public void setAnchorPort(int port) throws ApiException {
	}

	public String[] getAnchorHosts() throws ApiException {
		return null;
	}

	public int getAnchorPort() throws ApiException {
		return 0;
	}

	/**
	 * The initial 0 is never returned on failure, because any RemoteException leaves by the throw;
	 * the returned id comes from the remote side.
	 */
	public long createVersion(String name, String description)
			throws ApiException {
		long versionID = 0;
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			versionID = api_.createVersion(name, description, session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to create version", ex);
		}
		return versionID;
	}

	public long createEmptyVersion(String name, String description)
			throws ApiException {
		long versionID = 0;
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			versionID = api_.createEmptyVersion(name, description, session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to create empty version", ex);
		}
		return versionID;
	}

	/**
	 * The version id is passed through together with the session id, and nothing is returned on
	 * success.
	 */
	public void deleteVersion(long versionID) throws ApiException {
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			api_.deleteVersion(versionID, session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to delete version", ex);
		}

	}

	public TopologyVersion[] getAllVersions() throws ApiException {
		TopologyVersion[] versionArray = null;
		if (api_ == null) {
			throw new ApiException(
					"Session not initialized.  See ApiSession.getSession().");
		}

		try {
			versionArray = api_.getAllVersions(session_id_);
		} catch (RemoteException ex) {
			logger.error(ex.toString(), ex);
			throw new ApiException("Unable to create empty version", ex);
		}
		return versionArray;
	}

	/**
	 * Not scoped by session; it toggles discovery on the remote side with no arguments.
	 */
	public void disableDiscovery() throws ApiException {
		try {
			api_.disableDiscovery();
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}

	public void disableEvents() throws ApiException {

	}

	public void enableDiscovery() throws ApiException {
		try {
			api_.enableDiscovery();
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}

	public void enableEvents() throws ApiException {

	}

	public String toString() {
		return null;
	}

	public void processChanges() throws ApiException {
		try {
			api_.processChanges();
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}

	/**
	 * The timeout is converted with whole-number division by 60 before it is sent. For example,
	 * 600 becomes 10, 90 becomes 1 and 59 becomes 0. ResourceInUseException is not caught here, so
	 * if the remote call throws it, it reaches the caller unchanged.
	 */
	public long startBulkload(long timeoutInSeconds) throws ApiException,
			ResourceInUseException {
		try {
			return api_.startBulkload(timeoutInSeconds / 60);
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}

	/**
	 * The transaction id goes to the remote side unchanged, with no session id.
	 */
	public void endBulkload(long transactionId) throws ApiException {
		try {
			api_.endBulkload(transactionId);
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString());
		}
	}// end of endBulkload

}
