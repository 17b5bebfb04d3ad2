/*
 * Thin wrappers that pass a tag and message straight to the matching android.util.Log level: info,
 * verbose, warning or error.
 */
package com.bralaren.printer.utils;

import android.util.Log;

public class XLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
