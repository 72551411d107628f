package com.seldelor.platform.logger;

import java.io.Serializable;

import org.apache.log4j.Category;

/**
 * Implementation of the logger class interacting with log4j.
 * Refer to {@link Logger} for more detail.
 */
public class Log4jLogger implements Logger, Serializable {
    /**
     * Instances are built by Log4jFactory around a logger taken from hierarchy_ or from the
     * default repository.
     */
    private Category cat_;

    /**
     * Package-private, so only classes in this package can wrap a Category.
     */
    Log4jLogger(Category cat) {
        cat_ = cat;
    }

    /**
     * Refer to {@link Logger#debug}
     */
    public void debug(String msg) {
        cat_.debug(msg);
    }

    /**
     * Refer to {@link Logger#debug(String, Throwable)}
     */
    public void debug(String msg, Throwable ex) {
        cat_.debug(msg, ex);
    }

    /**
     * Refer to {@link Logger#debug(Throwable)}
     */
    public void debug(Throwable ex) {
        // The Throwable-only forms pass an empty message with the throwable, so log4j still prints
        // the stack trace. SimpleLogger uses t.getMessage() instead.
        cat_.debug("", ex);
    }

    /**
     * Refer to {@link Logger#info}
     */
    public void info(String msg) {
        cat_.info(msg);
    }

    /**
     * Refer to {@link Logger#info(String, Throwable)}
     */
    public void info(String msg, Throwable ex) {
        cat_.info(msg, ex);
    }

    /**
     * Refer to {@link Logger#info(Throwable)}
     */
    public void info(Throwable ex) {
        cat_.info("", ex);
    }

    /**
     * Refer to {@link Logger#warning}
     */
    public void warning(String msg) {
        cat_.warn(msg);
    }

    /**
     * Refer to {@link Logger#warning(String, Throwable)}
     */
    public void warning(String msg, Throwable ex) {
        cat_.warn(msg, ex);
    }

    /**
     * Refer to {@link Logger#warning(Throwable)}
     */
    public void warning(Throwable ex) {
        cat_.warn("", ex);
    }

    /**
     * Refer to {@link Logger#error}
     */
    public void error(String msg) {
        cat_.error(msg);
    }

    /**
     * Refer to {@link Logger#error(String, Throwable)}
     */
    public void error(String msg, Throwable ex) {
        cat_.error(msg, ex);
    }

    /**
     * Refer to {@link Logger#error(Throwable)}
     */
    public void error(Throwable ex) {
        cat_.error("", ex);
    }

    /**
     * Refer to {@link Logger#fatal}
     */
    public void fatal(String msg) {
        cat_.fatal(msg);
    }

    /**
     * Refer to {@link Logger#fatal(String, Throwable)}
     */
    public void fatal(String msg, Throwable ex) {
        cat_.fatal(msg, ex);
    }

    /**
     * Refer to {@link Logger#fatal(Throwable)}
     */
    public void fatal(Throwable ex) {
        cat_.fatal("", ex);
    }

}
