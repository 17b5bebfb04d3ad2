// Stand-in for the Tencent MTA helpers (plain): app version, text check, event index, network type, time offset.
package com.tencent.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class k {

    private static int index;

    public static String j(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean c(String s) {
        return s != null && s.trim().length() != 0;
    }

    public static synchronized Integer s(Context context) {
        return ++index;
    }

    public static int w(Context context) {
        return 0;
    }

    public static long a(Context context, boolean b) {
        return 0L;
    }
}
