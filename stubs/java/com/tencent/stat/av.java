// Stand-in for the Tencent MTA device-identity source (plain): hands out the device's identity record.
package com.tencent.stat;

import android.content.Context;

public class av {

    private static av instance;

    public static synchronized av a(Context context) {
        if (instance == null) {
            instance = new av();
        }
        return instance;
    }

    public com.tencent.stat.common.a b(Context context) {
        return new com.tencent.stat.common.a();
    }
}
