/*
 * Writes log lines as "(context)LEVEL message" to a print writer, which is standard output unless
 * setPrintWriter replaces it. Output is filtered by a level bit mask that is static, so
 * setLogLevel affects every instance at once. Each output method first checks the per-instance
 * writeToStdOut_ flag. That flag is false by default, so instances built with the one-argument
 * constructor never print. The Throwable-only overloads pass the exception's message to the
 * two-argument form, which prints the line and then the stack trace to the same writer.
 */
package com.seldelor.platform.logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Basic logger implementation using print streams.
 */
public class SimpleLogger implements Logger, Serializable
{
  /**
   * Transient fields skip their initializer on deserialization, so readObject resets out_
   * to standard output.
   */
  private transient PrintWriter out_ = new PrintWriter( System.out, true );

  private String context_;
  /**
   * Gates all output, even when a custom writer was installed with setPrintWriter.
   */
  private boolean writeToStdOut_;

  // bit flags combined into logLevel_
  private static final short FATAL    = 1;
  /**
   * Each level owns one bit: FATAL 1, ERROR 2, WARNING 4, INFO 8, DEBUG 16.
   */
  private static final short ERROR    = 1 << 1;
  private static final short WARNING  = 1 << 2;
  private static final short INFO     = 1 << 3;
  private static final short DEBUG    = 1 << 4;

  // default log level.
    private static int logLevel_ = DEBUG | INFO | WARNING | ERROR | FATAL;

    /**
     * A null, blank or unrecognised name leaves the current mask unchanged. For example, "Warning"
     * sets 4|2|1 = 7, so info output is dropped because 7 & 8 is 0.
     */
    public static void setLogLevel( String log )
    {
      if ( log == null || log.trim().equals( "" ) )
        return;
      // we should consider a level as it should be and an additive concept.
      // if people set the log level to warning, we should write warnings
      // erros and fatal messages
        if ( "debug".equalsIgnoreCase(log) )
        logLevel_ = DEBUG | INFO | WARNING | ERROR | FATAL;
        else if ( "info".equalsIgnoreCase( log ) )
        logLevel_ = INFO | WARNING | ERROR | FATAL;
        else if ( "warning".equalsIgnoreCase( log ) )
        logLevel_ = WARNING | ERROR | FATAL;
        else if ( "error".equalsIgnoreCase( log ) )
        logLevel_ = ERROR | FATAL;
        else if ( "fatal".equalsIgnoreCase( log ) )
        logLevel_ = FATAL;
    }

  public SimpleLogger( String context )
  {
    context_ = context;
  }

  public SimpleLogger( String context, boolean writeToStdout )
  {
    context_ = context;
    writeToStdOut_ = writeToStdout;
  }

  public void setPrintWriter( PrintWriter writer )
  {
    out_ = writer;
  }

  private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    out_ = new PrintWriter( System.out, true );
  }

  public void fatal( String msg )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & FATAL) != 0 )
      out_.println( "(" + context_ + ")FATAL " + msg );
  }

  public void fatal( String msg, Throwable ex )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & FATAL) != 0 )
    {
      // The outer check also guards the stack trace, so a disabled level prints neither the line
      // nor the trace.
      fatal( msg );
      ex.printStackTrace(out_);
    }
  }

  public void fatal( Throwable t )
  {
    // If getMessage() returns null, string concatenation prints it as "null" before the trace.
    fatal( t.getMessage(), t );
  }

  public void error( String msg )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & ERROR) != 0 )
      out_.println( "(" + context_ + ")ERROR " + msg );
  }

  public void error( String msg, Throwable ex )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & ERROR) != 0 )
    {
      error( msg );
      ex.printStackTrace(out_);
    }
  }

  public void error( Throwable t )
  {
    error( t.getMessage(), t );
  }

  public void warning( String msg )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & WARNING) != 0 )
      out_.println( "(" + context_ + ")WARNING " + msg );
  }

  public void warning( String msg, Throwable ex )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & WARNING) != 0 )
    {
      warning( msg );
      ex.printStackTrace(out_);
    }
  }

  public void warning( Throwable t )
  {
    warning( t.getMessage(), t );
  }

  public void info( String msg )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & INFO) != 0 )
      out_.println( "(" + context_ + ")INFO " + msg );
  }

  public void info( String msg, Throwable ex )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & INFO) != 0 )
    {
      info( msg );
      ex.printStackTrace(out_);
    }
  }

  public void info( Throwable t )
  {
    info( t.getMessage(), t );
  }

  public void debug( String msg )
  {
    if ( !writeToStdOut_ )
      return;
    // With the default mask of 31, DEBUG is enabled until setLogLevel is called with a higher
    // level.
    if ( (logLevel_ & DEBUG) != 0 )
      out_.println( "(" + context_ + ")DEBUG " + msg );
  }

  public void debug( String msg, Throwable ex )
  {
    if ( !writeToStdOut_ )
      return;
    if ( (logLevel_ & DEBUG) != 0 )
    {
      debug( msg );
      ex.printStackTrace(out_);
    }
  }

  public void debug( Throwable t )
  {
    // Like the other Throwable overloads, this delegates, so the writeToStdOut_ and level checks
    // happen only once, in the two-argument form.
    debug( t.getMessage(), t );
  }
}
