package com.seldelor.platform.logger;

import com.seldelor.platform.util.Props;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The LogFactory class is the access point to obtaining Loggers.
 * Once you have a logger, all logging calls are passed through this logger.
 * See SimpleLogger and Log4jLogger for logger output specifics.
 */
public class LogFactory {
    /**
     * The following system property can be used to configure the LogFactory.
     * If com.seldelor.LogFile is set and not blank, it takes precedence over
     * Props.getLogFile() and determines the name of the log file.
     */
    public static final String LOGFILE_PROP = "com.seldelor.LogFile";

    /**
     * Read once when the class loads; later changes to the system property have no effect.
     */
    private static final String LOGFILE = System.getProperty( LOGFILE_PROP );

    // are we writing to stdout at all?
    private static boolean simpleLoggerWriteToSTDOUT_ = true;

    /**
     * Controls whether simple loggers created afterwards write any output.
     */
    public static void shouldSimpleLoggerWriteToStdout(boolean write) {
        // The flag is copied when a SimpleLogger is constructed, so existing loggers keep their
        // setting.
        simpleLoggerWriteToSTDOUT_ = write;
    }
    /**
     * Get a logger that is associated with this class context.  The logger
     * implementation is determined by
     *   1) Your current value os System.getProperty( "com.seldelor.log.factory" )
     *   2) if this is the string "simple", use the SimpleLogger.
     *   3) otherwise, use a Log4jLogger from the Log4jFactory, prefixing the
     * context with "com.seldelor." if it is missing.
     *
     * @return a logger instance
     */
    public static Logger getLogger( String context )
    {
      // Check for this property to discover which logger factory we should use.
      String loggerType = System.getProperty( "com.seldelor.log.factory" );
      // The property is read on every call, so a change applies to later getLogger calls.
      if ( loggerType != null &&
          loggerType.equals( "simple" ) )
      {
        return getSimpleLogger( context );
      }
      else
      {
        // Example: "Foo" becomes "com.seldelor.Foo", and "stderr" becomes "com.seldelor.stderr".
        if ( !context.startsWith( "com.seldelor." ) )
            context = "com.seldelor." + context;

        String logFile = LOGFILE;
        // A blank or all-whitespace property counts as unset and falls back to Props.getLogFile().
        if ( logFile != null && logFile.trim().length() == 0 )
          logFile = null;
        if ( logFile == null )
          logFile = Props.getLogFile();
        // With no file name at all, the console-only path is used.
        if (logFile != null)
          return Log4jFactory.getLog4jLogger( context, logFile );
        else
          return Log4jFactory.getLog4jLogger( context );
      }
    }

    /**
     * Get a PrintStream whose output is logged as warnings through the "stderr"
     * logger, or System.err itself when the simple logger factory is selected.
     * NOTE: If you elect to use this method, you shouldn't call redirectStdOutErr
     * as well, since both route output through a LoggerOutputStream.
     */
    public static PrintStream getLoggingStderr()
    {
      // Check for this property to discover which logger factory we should use.
      String loggerType = System.getProperty( "com.seldelor.log.factory" );
      if ( loggerType != null &&
          loggerType.equals( "simple" ) )
      {
        return System.err;
      }
      Logger err = getLogger( "stderr" );
      // Autoflush makes each println call flush, so each printed line becomes one log entry.
      PrintStream stderr = new PrintStream( new LoggerOutputStream( err, true ), true );
      return stderr;
    }

    /**
     * Get a logger that is associated with this class.  Same as
     * getLogger( clazz.getName() ).
     *
     * @return a logger instance
     */
    public static Logger getLogger( Class clazz )
    {
      return getLogger( clazz.getName() );
    }

    /**
     * Return an instance of the simple logger.
     */
    public static final Logger getSimpleLogger( String name )
    {
      return new SimpleLogger( name, simpleLoggerWriteToSTDOUT_ );
    }

    /**
     * Return an instance of the simple logger.
     */
    public static final Logger getSimpleLogger( Class clazz )
    {
      return new SimpleLogger( clazz.getName(), simpleLoggerWriteToSTDOUT_ );
    }
    /**
     * Redirect System.out and System.err to the loggers "STDOUT" and "STDERR".
     * Output to System.err is logged as warnings, output to System.out as info.
     */
    public static void redirectStdOutErr()
    {
      Logger err = getLogger( "STDERR" );
      // Both streams autoflush, so every println emits one warning or info entry.
      System.setErr( new PrintStream( new LoggerOutputStream( err, true ), true ) );
      Logger out = getLogger( "STDOUT" );
      System.setOut( new PrintStream( new LoggerOutputStream( out, false ), true ) );
    }

    // used internally by this factory to redirect System.out and System.err
    // through the Logger class.
    private static class LoggerOutputStream extends OutputStream
    {
      /**
       * Bytes are collected until flush. The buffer grows by 512 when full: after the 512th byte
       * it holds 1024.
       */
      private byte[] buffer_ = new byte[512];
      private int    index_ = 0;
      private boolean isError_ = false;
      private Logger logger_;

      public LoggerOutputStream( Logger logger, boolean isError )
      {
        logger_ = logger;
        isError_ = isError;
      }

      public void write( int b ) throws IOException
      {
        // Newline bytes are dropped, so logged messages never end with '\n'. A '\r' is kept.
        if ( b == '\n' )
          return;
        buffer_[index_++] = (byte) b;
        if ( index_ == buffer_.length )
        {
          byte[] newBuffer = new byte[buffer_.length + 512];
          System.arraycopy( buffer_, 0, newBuffer, 0, buffer_.length );
          buffer_ = newBuffer;
        }
      }

      public void flush() throws IOException
      {
        // An empty buffer logs nothing, so a flush after a bare newline adds no blank entry.
        if ( index_ == 0 )
          return;
        super.flush();
        // Decoded with the platform default charset.
        String message = new String( buffer_, 0, index_ );
        if ( isError_ )
          logger_.warning( message );
        else
          logger_.info( message );
        // Resets only the index; the grown buffer is reused.
        index_ = 0;
      }
    }

}
