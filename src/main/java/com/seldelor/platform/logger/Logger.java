package com.seldelor.platform.logger;

/**
 * Logger interface allowing caller to create instances of this logger class to get called in a standardized fashion.
 */
public interface Logger {

  /**
   * Write a Debug-Level Message to the log.
   * @param msg The message to Write
   */
  void debug( String msg );

  /**
   * Write an Exception related Debug-Level Message to the log.
   * @param msg The message to Write
   * @param t The exception
   */
  void debug( String msg, Throwable t );

  /**
   * Write an Exception to the log.
   * @param t The exception
   */
  void debug( Throwable t );

  /**
   * Write an Info-Level Message to the log.
   * @param msg The message
   */
  void info( String msg );

  /**
   * Write an Exception related Info-Level Message to the log.
   * @param msg The Message.
   * @param t The exception
   */
  void info( String msg, Throwable t );

  /**
   * Write an Exception to the log.
   * @param t The exception
   */
  void info( Throwable t );

  /**
   * Write a warning level message to the log.
   * @param msg The Message.
   */
  void warning( String msg );

  /**
   * Write an exception related warning message to the log.
   * @param msg The message
   * @param t The exception
   */
  void warning( String msg, Throwable t );

  /**
   * Write an exception to the log.
   * @param t The exception.
   */
  void warning( Throwable t );

  /**
   * Write an error message to the log.
   * @param msg The message.
   */
  void error( String msg );

  /**
   * Write an exception related error message to the log.
   * @param msg The message
   * @param t The exception.
   */
  void error( String msg, Throwable t );

  /**
   * Write an exception to the log.
   * @param t The exception.
   */
  void error( Throwable t );

  /**
   * Write a fatal error message to the log.
   * @param msg The message.
   */
  void fatal( String msg );

  /**
   * Write an exception related fatal error message to the log.
   *
   * @param msg The message
   * @param t The exception.
   */
  void fatal( String msg, Throwable t );

  /**
   * Write an exception to the log.
   * @param t The exception.
   */
  void fatal( Throwable t );

}
