/*
 * Adapts the Logger interface onto the JDK's shared "global" java.util.logging logger. Each method
 * maps its level to a JDK level and calls logp, passing the context string from the constructor as
 * the source class and an empty source method, so records carry that context rather than an
 * inferred caller. The overloads that take only a Throwable reuse the message-and-throwable forms,
 * using the throwable's own message as the text.
 */
package com.seldelor.platform.logger;

import java.util.logging.Level;

/**
 * A simple implementation of Logger that just forwards all calls
 * to the 'global' JDK Logger. This logger supports context.
 *
 */
public class JdkLogger 
        implements Logger {

    ////////////////////////////////////////////////////////////////////////////
    // VARIABLES

    private java.util.logging.Logger log = 
            java.util.logging.Logger.getLogger("global");
    /**
     * Stored as given and passed as the source-class name on every record.
     */
    private String context;
    private static final String EMPTY = "";

    ////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS / INITIALIZERS / FINALIZERS

    public JdkLogger (final String context) {
        this.context = context;
        // The level is set on the shared global logger, so each construction changes it for every
        // user of that logger; handlers still apply their own levels.
        log.setLevel(Level.ALL);
    }

    ////////////////////////////////////////////////////////////////////////////
    // METHODS

    public void debug (final String msg) {
        log.logp(Level.FINE, context, EMPTY, msg);
    }

    public void debug (final String msg, final Throwable ex) {
        log.logp(Level.FINE, context, EMPTY, msg, ex);
    }

    public void debug (final Throwable ex) {
        // getMessage can return null for a throwable built without a message, so the record text
        // may be null.
        debug(ex.getMessage(), ex);
    }

    public void info (final String msg) {
        log.logp(Level.INFO, context, EMPTY, msg);
    }

    public void info (final String msg, final Throwable ex) {
        log.logp(Level.INFO, context, EMPTY, msg, ex);
    }

    public void info (final Throwable ex) {
        info(ex.getMessage(), ex);
    }

    public void warning (final String msg) {
        log.logp(Level.WARNING, context, EMPTY, msg);
    }

    public void warning (final String msg, final Throwable ex) {
        log.logp(Level.WARNING, context, EMPTY, msg, ex);
    }

    public void warning (final Throwable ex) {
        warning(ex.getMessage(), ex);
    }

    public void error (final String msg) {
        log.logp(Level.SEVERE, context, EMPTY, msg);
    }

    public void error (final String msg, final Throwable ex) {
        log.logp(Level.SEVERE, context, EMPTY, msg, ex);
    }

    public void error (final Throwable ex) {
        error(ex.getMessage(), ex);
    }

    /**
     * The JDK has no level above SEVERE, so fatal logs exactly as error does.
     */
    public void fatal (final String msg) {
        log.logp(Level.SEVERE, context, EMPTY, msg);
    }

    public void fatal (final String msg, final Throwable ex) {
        log.logp(Level.SEVERE, context, EMPTY, msg, ex);
    }

    public void fatal (final Throwable ex) {
        fatal(ex.getMessage(), ex);
    }
}
