/*
 * Passes messages at four levels, debug to error, each straight through to one shared Log4j logger
 * with no formatting of its own.
 */
package com.zennolix.caltarix.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The mod's log, on the host's Log4j logger. */
public final class LogHelper {

    /**
     * Named caltarix and fetched once, when the class loads.
     */
    private static final Logger LOG = LogManager.getLogger("caltarix");

    private LogHelper() {
    }

    public static void debug(String message) {
        LOG.debug(message);
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void warn(String message) {
        LOG.warn(message);
    }

    public static void error(String message) {
        LOG.error(message);
    }
}
