package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.client.presentation.PresentationApi;
import com.seldelor.proxy.api.client.presentation.PresentationApiImpl;
import com.seldelor.proxy.api.edm.EDMInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.concurrent.atomic.AtomicLong;

public class ApiSession
{
	/**
	 * constructor protected, use the getSession method
	 */
	protected ApiSession()
	{
	}

	/**
	 * Creates a session to API
	 * 
	 * @param connection the connection to the api server
	 * @param user the user name
	 * @param password the password
	 * @param version the version of the collation client api, APIVersion.CURRENT recommended.
	 * 
	 * @return the session
	 * @throws ApiException thrown if unable to create the session
	 */
	public static ApiSession getSession(ApiConnection connection, String user, String password, long version) throws ApiException
	{
		// The arguments reach the wrapper in a different order (user, version, password). The pool
		// gets a wrapper rather than a session, and ApiSessionWrapper.createSession later calls
		// create(version, connection, user, password) with these values.
		return ApiPool.getSessionPool().getSession(new ApiSessionWrapper(connection, user, version, password));
	}

	/**
	 * Creates a new session from an existing session
	 * 
	 * @param connection the connection to the api server
	 * @param ssid existing session id
	 * @param version the version of the collation client api, APIVersion.CURRENT recommended.
	 * 
	 * @return the session
	 * @throws ApiException thrown if unable to create the session
	 */
	public static ApiSession getSession(ApiConnection connection, long ssid, long version) throws ApiException
	{
		// This overload skips the pool and leaves user_, pass_ and principal_ null. So copy()
		// logs in again with ssid_, and hashCode() falls back to the identity hash.
		ApiSession sess = new ApiSession();
		String id = null;
		try
		{
			sess.version_ = version;
			sess.conn_ = connection;
			sess.ssid_ = ssid;
			// The fingerprint is set before login because equals() compares only this value.
			sess.fingerPrint_= NEXT_FINGER_PRINT.incrementAndGet();
			// Only a RemoteException is turned into an ApiException. Any other exception from
			// login propagates unchanged, and the half-built session is dropped.
			id = sess.conn_.api_.login(ssid,sess.version_);
			sess.session_id_ = id;
		}
		catch (RemoteException ex)
		{
			throw new ApiException("Unable to login to api server", ex);
		}
		return sess;
	}

	//returns a new session to the requester
	protected static ApiSession create(long version, ApiConnection connection, String user, String password) throws ApiException
	{
		ApiSession sess = new ApiSession();
		sess.version_ = version;
		sess.conn_ = connection;
		sess.user_ = user;
		sess.pass_ = password;
		sess.fingerPrint_= NEXT_FINGER_PRINT.incrementAndGet();
		String id = null;
		// The client address is looked up before login. It is "unknown" when the local host name
		// cannot be resolved, so login never receives null from here.
		String clientIP = getIP();
		try
		{
			id = sess.conn_.api_.login(user,password,clientIP,sess.version_);
			sess.session_id_ = id;
		}
		catch (RemoteException ex)
		{
			throw new ApiException("Unable to login to api server", ex);
		}
		return sess;
	}
	/**
	 * Returns the local host's address text, or "unknown" on UnknownHostException. It never throws
	 * that exception to the caller.
	 */
	private static String getIP(){
		String clientIP = "unknown";
		try
		{
			clientIP = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			//can't do anything 
		}
		return clientIP;
	}
	
	/**Creates a session for a Container Manger
	 * @param connection the connection to the api server
	 * @param p the Principal for the user making the connection
	 * @param version the version of the collation client api, APIVersion.CURRENT recommended.
	 * 
	 * @return the session
	 * @throws ApiException thrown if unable to create the session
	 */
	public static ApiSession getSession(ApiConnection connection,Principal p, long version) throws ApiException
	{
		// The raw Principal is wrapped in an ApiPrincipal so the pool key can be compared.
		// create() wraps p again, so the session holds a separate ApiPrincipal instance.
		return ApiPool.getSessionPool().getSession(new ApiSessionWrapper(connection, version, new ApiPrincipal(p)));
	}
	
	//returns a new session
	protected static ApiSession create(long version, ApiConnection connection, Principal p) throws ApiException
	{
		ApiSession sess = new ApiSession();
		sess.version_ = version;
		sess.conn_ = connection;
		// This wraps the same Principal a second time. principal_ being non-null is what later
		// steers copy() and hashCode() to the principal branch.
		sess.principal_ = new ApiPrincipal(p);
		sess.fingerPrint_= NEXT_FINGER_PRINT.incrementAndGet();
		String id = null;
		String clientIP = getIP();
		
		try
		{
			id = sess.conn_.api_.login(sess.principal_, clientIP, sess.version_);
			sess.session_id_ = id;
		}
		catch (RemoteException ex)
		{
			throw new ApiException("Unable to login to api server", ex);
		}
		return sess;
	}

	/**
	 * Creates a copy of the current session with a different version
	 * @param version version of the API
	 * 
	 * @return the new ApiSession
	 * @throws ApiException thrown if unable to create the session
	 */
	public ApiSession copy(long version) throws ApiException
	{
		ApiSession sess = null;
		// The principal branch is checked first. Sessions from the ssid overload have neither
		// field set and are recreated from their original session id.
		if(principal_ != null)
		{
			sess = ApiSession.getSession(this.conn_,this.principal_,version);
		}
		else if(ssid_ != null)
		{
			sess = ApiSession.getSession(this.conn_,this.ssid_.longValue(),version);
		}
		else
		{
			sess = ApiSession.getSession(this.conn_,this.user_,this.pass_,version);
		}
		return sess;
	}

	/**
	 * Closes the session on the server
	 * @throws ApiException thrown if unable to delete the session
	 */
	public void close() throws ApiException {
		logger.info("Close called");
		// This removes the session from the pool. release() instead hands it back for reuse.
		ApiPool.getSessionPool().removeSession(this);
	}

	/**
	 * Releases session back into the pool
	 * @throws ApiException thrown if unable to release session
	 */
	public void release() throws ApiException {
		logger.info("release called");
		ApiPool.getSessionPool().releaseSession(this);
	}

	/**
	 * close sessions on server, to permanently restart clients
	 * @throws ApiException thrown if unable to delete all session
	 */
	public static void closeAll() throws ApiException
	{
		logger.info("CloseAll called");
		ApiPool.getSessionPool().removeAllSessions();
	}

	/**
	 * Gets the session id for the session object
	 * 
	 * @return the session id
	 */
	public String getSessionId()
	{
		return this.session_id_;
	}

	/**
	 * Gets the connection for the session
	 * 
	 * @return the connection
	 */
	public ApiConnection getConnection()
	{
		return this.conn_;
	}

	// the session timeout is not supported, setting it has no effect
	public void setSessionTimeout(int seconds) throws ApiException
	{
	}

	/**
	 * This always returns 0, and setSessionTimeout ignores its argument.
	 */
	public int getSessionTimeout() throws ApiException
	{
		return 0;
	}


	/**
	 * Creates a new data api using current session
	 * 
	 * @return the new DataApi
	 * @throws ApiException thrown if unable to create the data api
	 */
	public DataApi createDataApi() throws ApiException
	{
		return new DataApiImpl(this);
	}

	/**
	 * Creates a new presentation api using current session
	 * 
	 * @return the new PresentationApi
	 * @throws ApiException thrown if unable to create the presentation api
	 */
	public PresentationApi createPresentationApi() throws ApiException
	{
		return new PresentationApiImpl(this);
	}

	/**
	 * Creates a new cmdb api using current session
	 * 
	 * @return the new CMDBApi
	 * @throws ApiException thrown if unable to create the cmdb api
	 */
	public CMDBApi createCMDBApi() throws ApiException
	{
		return new CMDBApiImpl(this);
	}

	/**
	 * Creates a new control api using current session
	 * 
	 * @return the new ControlApi
	 * @throws ApiException thrown if unable to create the control api
	 */
	public ControlApi createControlApi() throws ApiException
	{
		return new ControlApiImpl(this);
	}

	/**
	 * Compatibility Api for older methods
	 * 
	 * @return the CompatibilityApi object
	 * @throws ApiException thrown if unable to create the compatibility api
	 */
	public CompatibilityApi createCompatibilityApi() throws ApiException
	{
		return new CompatibilityApiImpl(this);
	}

	/**
	 * Creates a new edm api using current session
	 * 
	 * @return the new EDMInterface
	 * @throws ApiException thrown if unable to create the data api
	 */
	public EDMInterface createEDM() throws ApiException
	{
		// A DataApiImpl is built only to obtain its EDM interface. The DataApiImpl itself is not
		// kept.
		return new DataApiImpl(this).getEDM();
	}

	/**
	 * Creates a new authorization api using current session
	 * 
	 * @return the new AuthorizationManagerApi
	 * @throws ApiException thrown if unable to create the autorization api
	 */
	public AuthorizationManagerApi createAuthorizationManagerApi() throws ApiException
	{
		return new AuthorizationManagerApiImpl(this);
	}

	/**
	 * Every factory method overwrites version_, so this value only remains on a session built with
	 * the bare constructor.
	 */
	public static final long DEFAULT_VERSION = 0L;

	protected String session_id_ = null;

	private ApiConnection conn_;

	protected String user_ = null;

	protected String pass_ = null;

	protected ApiPrincipal principal_ = null;

	private Long ssid_ = null;

	private long version_ = DEFAULT_VERSION;
	
	/**
	 * Returns the version of the api for this session.
	 * 
	 * @return the version of the api
	 * @throws ApiException thrown if unable to get the version
	 */
	public long getVersion() throws ApiException
	{
		return version_;
	}

	/**
	 * Source of fingerprints, seeded from the clock and advanced once per session created.
	 */
	private static final AtomicLong NEXT_FINGER_PRINT = new AtomicLong(System.currentTimeMillis());

	/**
	 * The value stays -1 until a factory method stamps it from NEXT_FINGER_PRINT. Sessions that
	 * are still -1 compare equal to one another.
	 */
	private long fingerPrint_ = -1;

	/**
	 * Returns this session's session ID
	 * 
	 * @return the string with the session string
	 */
	public String toString() 
	{
		return "session id: " + session_id_;
	}

	/**
	 * Returns hashcode of the session, conn hash code + username / principal hashccode
	 */
	public int hashCode()
	{
		try
		{
			// The user takes precedence over the principal. If both are null, or the hash throws,
			// the identity hash from Object is used.
			if(user_ != null)
			{
				return conn_.hashCode() + user_.hashCode();
			}
			else if(principal_ != null)
			{
				return conn_.hashCode() + principal_.hashCode();
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.toString(),ex);
		}
		return super.hashCode();
	}

	/**Returns true if finger prints are the same
	 * @param obj the object
	 * @return true if objects are equal
	 */
	public boolean equals(Object obj)
	{
		// Equality rests only on the fingerprint. Connection, user and version are not
		// compared, unlike hashCode, which uses connection plus user or principal.
		if(obj instanceof ApiSession)
		{
			ApiSession that = (ApiSession)obj;
			return this.getFingerPrint() == that.getFingerPrint();
		}
		return false;
	}

	/**Returns the user name used to establish this session
	 * @return the user name
	 */
	public String getUser()
	{
		return this.user_;
	}
	/**Returns the principal used to establish the connection
	 * @return the principal
	 */
	public ApiPrincipal getPrincipal()
	{
		return this.principal_;
	}


	/** Returns the fingerprint of a session.
	 * @return the fingerprint
	 */
	public long getFingerPrint() { return this.fingerPrint_; }
	private static final Logger logger = LogFactory.getLogger(ApiSession.class);
}
