// Stand-in for the Tencent MTA device identity (plain): user id, mac and user type, all unknown here.
package com.tencent.stat.common;

public class a {

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public int d() {
        return 0;
    }
}
