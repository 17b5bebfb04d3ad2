// Stand-in for the Tencent MTA event types (plain): the two e.java names, with their type numbers.
package com.tencent.stat.a;

public enum f {
    SESSION_ENV(2),
    NETWORK_DETECTOR(1004);

    private final int type;

    f(int type) {
        this.type = type;
    }

    public int a() {
        return type;
    }
}
