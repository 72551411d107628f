package com.seldelor.platform.logger;

import com.seldelor.platform.util.StringUtils;

import org.apache.log4j.MDC;
import org.apache.log4j.NDC;

/**
 * The LogContext holds variables and other data associated with the current thread
 * of execution that any subsequent log messages output on that thread.
 * For example, if you call push("task") in a subroutine, all subsequent logger calls
 * nested directly or indirectly in that method will include task in every message line.
 * A call to pop() will remove the last pushed context off.  You may use push() and
 * pop() in non-nested method calls be keeping in mind that what you pop() might not
 * be you what have pushed.  However, if you use create() and delete(), you can add
 * and remove anything from the context you want.
 */
public class LogContext {

    /**
     * Push a string context onto the logging context stack.
     * This will be output with each message emited by the logger under the
     * current thread of execution.
     * @param name context to push.
     */
    static public void push(String name)
    {
      // Pushed names appear in the %x field of the Log4jFactory layout.
      NDC.push( StringUtils.filterChar( name, ' ' ) );
    }

    /**
     * Pop the last pushed logging context.  If no context exists on the stack,
     * this is a noop.  If context was inserted with create(), it will not be
     * removed with this method..
     */
    static public void pop()
    {
      NDC.pop();
    }

    /**
     * Remove all context for this thread.  Use pop() to remove the last pushed context.
     */
    static public void remove()
    {
      // Clears only the NDC stack; values set with create() stay.
      NDC.remove();
    }

    /**
     * Create a context information mapping.  A null value is ignored.
     * @param key the destination key of the mapping.
     * @param value the value for the key we are storing.
     */
    static public void create( String key, String value )
    {
      // Returning here leaves any earlier value for the key in place.
      if ( value == null )
        return;
      // The key "service" routes this thread's events to that service's log file through the
      // Log4jFactory filters.
      MDC.put( key, value );
    }

    /**
     * Delete the mapping from the context.
     * @param key the key to pull out of the context.
     */
    static public void delete( String key )
    {
      MDC.remove( key );
    }

    /**
     * Get the mapping value for the key stored.
     * @param key the key to pull the current mapping for.
     */
    static public String get( String key )
    {
      // The cast throws ClassCastException if a non-String value was stored under the key by other
      // code.
      return (String) MDC.get( key );
    }

}
