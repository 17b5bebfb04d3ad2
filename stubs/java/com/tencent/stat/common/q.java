// Stand-in for the Tencent MTA JSON helper (plain): puts a text value only when it is set.
package com.tencent.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class q {

    public static void a(JSONObject json, String key, String value) throws JSONException {
        if (k.c(value)) {
            json.put(key, value);
        }
    }
}
