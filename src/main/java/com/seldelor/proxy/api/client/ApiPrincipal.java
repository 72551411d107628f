/*
 * Serializable principal that holds only a name, taken from another Principal or given directly.
 * Equality and the hash code depend on that name alone. Two null names are equal and hash to 0, so
 * separately built instances with the same name act as one key.
 */
package com.seldelor.proxy.api.client;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal a session signs in with, sent to the server. Two principals are equal when their
 * names are, so that a pool key rebuilt from another instance finds its pool.
 */
public class ApiPrincipal implements Principal, Serializable
{
	static final long serialVersionUID = 1L;

	private String name_;

	public ApiPrincipal(Principal p)
	{
		name_ = p.getName();
	}

	public ApiPrincipal(String name)
	{
		name_ = name;
	}

	public String getName()
	{
		return name_;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof ApiPrincipal)
		{
			String that = ((ApiPrincipal)obj).getName();
			return name_ == null ? that == null : name_.equals(that);
		}
		return false;
	}

	public int hashCode()
	{
		return name_ == null ? 0 : name_.hashCode();
	}

	public String toString()
	{
		return "ApiPrincipal: " + name_;
	}
}
