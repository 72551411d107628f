package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

/**
 * This is the key handed to the session pool. It carries enough credentials to build an ApiSession
 * through createSession(). The password takes no part in equals() or hashCode().
 */
public class ApiSessionWrapper 
{
	private ApiConnection connection;
	private String user;
	private long version;
	private ApiPrincipal principal;
	private String password;
	/**
	 * This flag, not whether user is null, picks the create overload in createSession(). The
	 * user/password constructor sets it even when user is null.
	 */
	private boolean userSet = false;
	
	/**
	 * Creates a session wrapper to create ApiSessions
	 * 
	 * @param connection the connection to the api server
	 * @param user the user name
	 * @param version the version of the collation client api, APIVersion.CURRENT recommended.
	 * @param password the password 
	 * 
	 */
	public ApiSessionWrapper(ApiConnection connection, String user, long version, String password)
	{
		this.connection = connection;
		this.user = user;
		this.version = version;
		this.password = password;
		userSet = true;
	}

	/**
	 * Creates a session wrapper to create ApiSessions
	 * 
	 * @param connection the connection to the api server
	 * @param version the version of the collation client api, APIVersion.CURRENT recommended.
	 * @param principal the principal of the user
	 * 
	 */
	public ApiSessionWrapper(ApiConnection connection, long version, ApiPrincipal principal)
	{
		this.connection = connection;
		this.version = version;
		this.principal = principal;
		userSet = false;
	}

	/**
	 * Creates a session wrapper to create ApiSessions
	 * 
	 * @param session the session to create a wrapper for
	 * @throws ApiException thrown if unable to access password in session
	 * 
	 */	
	public ApiSessionWrapper(ApiSession session) throws ApiException
	{
		this.connection = session.getConnection();
		this.version = session.getVersion();
		// A non-null user wins over the principal, matching ApiSession.copy(). The principal
		// branch leaves userSet false.
		if(session.getUser() != null)
		{
			this.user =  session.getUser();
			// This reads the protected field directly because ApiSession has no password getter.
			// That works only because both classes share the package.
			this.password =  session.pass_;
			userSet = true;
		}
		else
		{
			this.principal = session.getPrincipal();
		}
	}

	/**
	 * Gets the connection for this session
	 * 
	 * @return the connection
	 * 
	 */		
	public ApiConnection getConnection()
	{
		return connection;
	}

	/**
	 * Gets the user if there is no principal for this session
	 * 
	 * @return user the user for this session
	 * 
	 */		
	public String getUser()
	{
		return user;
	}
	
	/**
	 * Gets the version for this session
	 * 
	 * @return the version
	 * 
	 */		
	public long getVersion()
	{
		return version;
	}
	
	/**
	 * Gets the Principal if the user is there is no user for this session
	 * 
	 * @return the principal for this session
	 * 
	 */		
	public ApiPrincipal getPrincipal()
	{
		return principal;
	}
	
	/**
	 * Gets the password if there is a user for this session
	 * 
	 * @return the password for this session
	 * 
	 */		
	public String getPassword()
	{
		return password;
	}	
	
	/**
	 * Returns hashcode of the session wrapper, conn hash code + username / principal hashccode
	 * 
	 * @return the hash code for this wrapper
	 * 
	 */		
	public int hashCode()
	{
		// Version is left out of the hash but checked in equals(). Wrappers that differ only in
		// version share a hash bucket without being equal.
		try
		{
			if(user != null)
			{
				return connection.hashCode() + user.hashCode();
			}
			else if(principal != null)
			{
				return connection.hashCode() + principal.hashCode();
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.toString(), ex);
		}
		return super.hashCode();
	}

	/**Returns true if two session wrappers are equal  
	 * @param obj the object
	 * @return true if two session wrappers are equal 
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof ApiSessionWrapper)
		{
			ApiSessionWrapper that = (ApiSessionWrapper)obj;
			try
			{
				// If the users differ, control falls through to the principal test. Because
				// principal is normally null when user is set, the result is false. A null user on
				// the other wrapper also gives false.
				if(user != null)
				{
					if(getConnection().equals(that.getConnection()) && (getVersion() == that.getVersion()) && (getUser().equals(that.getUser())))
					{
						return true;
					}	
				}
				if(principal != null)
				{
					if(getConnection().equals(that.getConnection()) && (getVersion() == that.getVersion()) && (getPrincipal().equals(that.getPrincipal())))
					{
						return true;
					}
				}
				else
				{
					return false;
				}
			}
			catch(Exception ex)
			{
				// A null connection or other failure during comparison is logged and treated as
				// not equal. It never propagates.
				logger.error(ex.toString(),ex);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Creates an ApiSession from the wrapper
	 * 
	 * @return the ApiSession
	 * @throws ApiException if unable to create ApiSession
	 */
	public ApiSession createSession() throws ApiException
	{
		ApiSession session = null;
		// The flag decides which ApiSession.create overload is used. userSet true forwards user
		// and password even if either is null.
		if(userSet)
		{
			session = ApiSession.create(version, connection, user,password);
		}
		else
		{
			session = ApiSession.create(version, connection, principal);
		}
		return session;		
	}	
	
	private static final Logger logger = LogFactory.getLogger(ApiSessionWrapper.class);	
}
