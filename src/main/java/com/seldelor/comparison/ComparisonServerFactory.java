/*
 * Builds a dynamic proxy that implements ComparisonServer and Serializable and forwards each call
 * to the same-named topology manager service method that takes one extra trailing
 * TransactionContext parameter. getComparisonServer creates the proxy around the service returned
 * by TopologyManagerServiceFactory. For each call, invoke asks translateMethod for the
 * service-side method, which mapMethod finds by reflection and a shared static map caches. Calls
 * with no service counterpart are invoked reflectively on the handler itself. ObjectNotExists,
 * ObjectClassMismatch and InvalidParameter failures are rethrown unchanged, while any other
 * failure fetches a fresh service and surfaces as a RemoteException.
 */
package com.seldelor.comparison;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.context.TransactionContext;
import com.seldelor.topomgr.jini.TopologyManagerServiceFactory;
import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class ComparisonServerFactory implements InvocationHandler, Serializable
{
	private static Logger log_ =
		LogFactory.getLogger(ComparisonServerFactory.class);

	/**
	 * Target of every forwarded call; handleServerException replaces it, so later calls through
	 * the same proxy use the refetched service.
	 */
	private TopologyManagerServiceInterface service_ = null;

	/**
	 * Maps each proxy-side Method to its service-side Method; only successful lookups are stored,
	 * so a signature with no counterpart is looked up and logged again on every call.
	 */
	private static Map methodMap_ = new HashMap(13);

	/* This is the only publically available method */
	public static ComparisonServer getComparisonServer()
	{
		return newInstance();
	}

	private static ComparisonServer newInstance()
	{
		// The class fields are filled lazily on first use, and listing Serializable lets the proxy
		// be serialized together with this handler.
		return (ComparisonServer)
			Proxy.newProxyInstance((comparisonServerClass == null ? (comparisonServerClass = classForName("com.seldelor.comparison.ComparisonServer")) : comparisonServerClass).getClassLoader(),
				new Class[]
					{
						comparisonServerClass == null ? (comparisonServerClass = classForName("com.seldelor.comparison.ComparisonServer")) : comparisonServerClass,
						serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass },
				new ComparisonServerFactory(getService()));
	}

	private static TopologyManagerServiceInterface getService()
	{
		return TopologyManagerServiceFactory.getService();
	}

	private ComparisonServerFactory(
		TopologyManagerServiceInterface service)
	{
		service_ = service;
	}

	public Object invoke(
		Object proxy,
		Method method,
		Object[] args)
		throws
			Throwable
	{
		try
		{
			Method mappedMethod;
			if ((mappedMethod = translateMethod(method)) == null)
			{
				return method.invoke(this, args);
			}
			/* all methods on TopoMgr take a TransactionContext as the last arg */
			int argLen =
				(args == null)
					? 0
					: args.length;
			// Example: compare(left, right, options) has 3 args, so mapArgs has length 4 with a
			// TransactionContext(0L, null) in slot 3; a zero-argument call arrives with null args
			// and gets a one-slot array.
			Object[] mapArgs = new Object[argLen + 1];
			for (int i = 0; i < argLen; i++)
			{
				mapArgs[i] = args[i];
			}
			mapArgs[mapArgs.length - 1] =
				new TransactionContext(0L, null);
			return translateMethod(method).invoke(service_, mapArgs);
		}
		catch (InvocationTargetException ex)
		{
			Throwable th;
			// Reflection wraps whatever the service threw, so the cause is unwrapped to keep the
			// declared domain exceptions visible to callers.
			if ((th = ex.getCause()) instanceof ObjectNotExistsException
				|| th instanceof ObjectClassMismatchException
				|| th instanceof InvalidParameterException)
			{
				throw th;
			}
			else
			{
				handleServerException(th);
			}
		}
		return null;
	}

	void handleServerException(Throwable cause)
		throws
			RemoteException
	{
		// The failed call is not retried; the new service only serves subsequent calls.
		service_ = getService();
		log_.debug("Reconnecting to ComparisonServer - "+service_);
		/* propagate the exception instead of retrying */
		throw new RemoteException("Unexpected exception", cause);
	}

	private static Method translateMethod(Method method)
	{
		Method translated = (Method) methodMap_.get(method);
		if (translated == null)
		{
			if ((translated = mapMethod(method)) != null)
			{
				methodMap_.put(method, translated);
			}
		}
		return translated;
	}

	private static Method mapMethod(Method method)
	{
		Class[] paramTypes = method.getParameterTypes();
		// The service signature is the proxy signature plus TransactionContext, e.g. (ObjectRef,
		// ObjectRef[], CompareOptions) becomes (ObjectRef, ObjectRef[], CompareOptions,
		// TransactionContext).
		Class[] mapParamTypes = new Class[paramTypes.length + 1];
		for (int i = 0; i < paramTypes.length; i++)
		{
			mapParamTypes[i] = paramTypes[i];
		}
		mapParamTypes[mapParamTypes.length - 1] =
			transactionContextClass == null ? (transactionContextClass = classForName("com.seldelor.topomgr.context.TransactionContext")) : transactionContextClass;

		try
		{
			return (topologyManagerServiceInterfaceClass == null ? (topologyManagerServiceInterfaceClass = classForName("com.seldelor.topomgr.jini.TopologyManagerServiceInterface")) : topologyManagerServiceInterfaceClass).getMethod(
				method.getName(),
				mapParamTypes);
		}
		catch (Exception ex)
		{
			// A null result makes invoke fall back to calling the method on the handler.
			log_.error("Fatal Error:  API mismatch "+method);
			return null;
		}
	}

	static Class classForName(String className)
	{
		try
		{
			try
			{
				return Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				// A missing class is reported as an unchecked NoClassDefFoundError carrying the
				// original exception as its cause.
				throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
			}
		}
		catch (Throwable _t)
		{
			throw rethrow(_t);
		}
	}

	/**
	 * The unchecked generic cast lets any Throwable escape without a throws clause, and the
	 * RuntimeException return type lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T) t;
	}

	static Class comparisonServerClass;
	static Class serializableClass;
	static Class transactionContextClass;
	static Class topologyManagerServiceInterfaceClass;
}
