// Stand-in for the Baidu location listener: told each fix the LocationClient receives.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
