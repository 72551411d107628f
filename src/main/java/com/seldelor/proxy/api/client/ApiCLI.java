/*
 * Parses a command line into a host, credentials and one command, then runs find or changes
 * against a data api and prints the XML result to standard output. parse reads the leading option
 * pairs and picks the command. It turns bad numbers and dates into a usage message, and main maps
 * its boolean to exit status 0 or 1. Each command connects, makes one DataApi call and releases
 * the api in a finally block. If no session can be made, connect releases the connection itself.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Command-line client of the api server.
 * <p>
 * Usage: ApiCLI [-H host] [-u user] [-p password] command ...
 * <ul>
 * <li>find [--depth n] &lt;model class&gt; [&lt;xpath&gt;]: prints the objects of the class as XML,
 * or the part of it the xpath selects</li>
 * <li>changes &lt;type&gt; &lt;from&gt; [&lt;to&gt;]: prints the objects changed that way in the
 * time range, type being a change type code of DataApi and the times "MM/dd/yyyy hh:mm:ss a";
 * to defaults to now</li>
 * </ul>
 * The host defaults to localhost; the port is the api port of the settings.
 */
public class ApiCLI
{
	private static final Logger LOG = LogFactory.getLogger(ApiCLI.class);

	public static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

	/**
	 * Depth of the objects find prints when no --depth is given: their own attributes
	 */
	public static final int DEFAULT_DEPTH = 1;

	private static final String USAGE =
		"Usage: ApiCLI [-H host] [-u user] [-p password] command\n" +
		"  find [--depth n] <model class> [<xpath>]\n" +
		"  changes <type> <from> [<to>]    type: " + DataApi.CREATED + " created, " + DataApi.UPDATED + " updated, " +
		DataApi.DELETED + " deleted, " + DataApi.UPDATECREATE + " updated or created, " + DataApi.ANYCHANGE +
		" any;\n                                  times as \"" + DATE_FORMAT + "\", to defaults to now";

	/**
	 * Runs the command of a command line.
	 * 
	 * @return true if the command line was valid and the command ran, false otherwise (the usage
	 * or the error is printed)
	 */
	public static boolean parse(String[] args)
	{
		String host = "localhost";
		String user = null;
		String password = null;
		int i = 0;
		// Options are read in pairs, only while two or more arguments remain and the current one
		// starts with "-", so a lone trailing "-x" is taken as the command; e.g. "-H", "h1",
		// "find", "Foo" sets host h1 and leaves i at 2.
		for (; i + 1 < args.length && args[i].startsWith("-"); i += 2)
		{
			if (args[i].equals("-H")) host = args[i + 1];
			else if (args[i].equals("-u")) user = args[i + 1];
			else if (args[i].equals("-p")) password = args[i + 1];
			else return usage("Unknown option " + args[i]);
		}
		if (i >= args.length) return usage("No command given");
		String command = args[i++];
		try
		{
			if (command.equals("find"))
			{
				int depth = DEFAULT_DEPTH;
				// --depth counts only right after find and with a value: "find --depth 3 Foo" sets
				// depth 3 and moves i onto Foo.
				if (i + 1 < args.length && args[i].equals("--depth"))
				{
					depth = Integer.parseInt(args[i + 1]);
					i += 2;
				}
				// After the depth, exactly one or two arguments must remain: the class and an
				// optional xpath.
				if (i >= args.length || args.length - i > 2) return usage("find takes a class and an optional xpath");
				return find(host, user, password, depth, args[i], (i + 1 < args.length ? args[i + 1] : null));
			}
			if (command.equals("changes"))
			{
				if (args.length - i < 2 || args.length - i > 3) return usage("changes takes a type, a from date and an optional to date");
				// The pattern uses a 12-hour clock with an AM/PM marker, so "01/02/2020 03:04:05
				// PM" is 15:04:05.
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
				int type = Integer.parseInt(args[i]);
				Date from = format.parse(args[i + 1]);
				Date to = (i + 2 < args.length ? format.parse(args[i + 2]) : new Date());
				return changes(host, user, password, type, from, to);
			}
			return usage("Unknown command " + command);
		}
		catch (NumberFormatException ex)
		{
			return usage("Not a number: " + ex.getMessage());
		}
		catch (ParseException ex)
		{
			return usage(ex.getMessage());
		}
	}

	public static void main(String[] args)
	{
		System.exit(parse(args) ? 0 : 1);
	}

	private static boolean usage(String error)
	{
		System.err.println(error);
		System.err.println(USAGE);
		return false;
	}

	private static boolean find(String host, String user, String password, int depth, String className, String xpath)
	{
		// It stays null when connect fails, so the finally block then has nothing to release.
		DataApi api = null;
		try
		{
			api = connect(host, user, password);
			String xml = api.findXML(className, depth, DataApiImpl.INDENT_DEFAULT, null, null);
			// A null XML means the server found no objects of the class, which still counts as
			// success.
			if (xml == null)
			{
				System.out.println("No objects of class " + className);
				return true;
			}
			// The xpath is applied on the client, after the whole result has been parsed into an
			// ApiModel.
			System.out.println(xpath == null ? xml : new ApiModel(xml).toXml(xpath));
			return true;
		}
		catch (ApiException ex)
		{
			return failed(ex);
		}
		finally
		{
			release(api);
		}
	}

	private static boolean changes(String host, String user, String password, int type, Date from, Date to)
	{
		DataApi api = null;
		try
		{
			api = connect(host, user, password);
			// The class is always ModelObject, so changes to objects of any model class are
			// listed, and the dates go as epoch milliseconds.
			System.out.println(api.findChangesInXml(ModelObject.class.getName(), DEFAULT_DEPTH, from.getTime(), to.getTime(), type));
			return true;
		}
		catch (ApiException ex)
		{
			return failed(ex);
		}
		finally
		{
			release(api);
		}
	}

	private static DataApi connect(String host, String user, String password) throws ApiException
	{
		ApiConnection conn = ApiConnection.getConnection(host, false);
		try
		{
			return ApiSession.getSession(conn, user, password, ApiSession.DEFAULT_VERSION).createDataApi();
		}
		catch (ApiException ex)
		{
			// The caller gets no api through which to release this connection, so it is released
			// here before the failure is rethrown.
			conn.release();
			throw ex;
		}
	}

	/**
	 * A release failure is only logged, so it never changes the command's result or exit status.
	 */
	private static void release(DataApi api)
	{
		try
		{
			if (api != null) api.release();
		}
		catch (ApiException ex)
		{
			LOG.error("Unable to release the session", ex);
		}
	}

	/**
	 * The full exception goes to the log and only its message to standard error.
	 */
	private static boolean failed(ApiException ex)
	{
		LOG.error(ex.toString(), ex);
		System.err.println("Error: " + ex.getMessage());
		return false;
	}
}
