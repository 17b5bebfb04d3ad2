/*
 * Shows a short Android toast with the given text in the given context.
 */
package com.printer.demo;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
