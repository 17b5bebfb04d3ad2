// Stand-in for the Tencent MTA analytics settings (plain): no app key, channel, user id or local mid is set.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static String getAppKey(Context context) {
        return null;
    }

    public static String getInstallChannel(Context context) {
        return null;
    }

    public static String getCustomUserId(Context context) {
        return null;
    }

    public static String getLocalMidOnly(Context context) {
        return null;
    }
}
