/*
 * Static wrappers that send tagged info lines, and throwables at error level, to Timber's planted
 * trees.
 */
package com.cyrabex.base.lib.exception;

import timber.log.Timber;

/**
 * The app's log, through Timber.
 */
public class NearLogger {
    public static void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    public static void log(Throwable e) {
        Timber.e(e);
    }
}
