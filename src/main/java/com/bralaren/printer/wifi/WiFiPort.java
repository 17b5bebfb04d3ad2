/*
 * Stand-in for the Wi-Fi printer port: there is no network printer here, so open() reports that
 * the port cannot be opened (handler message 102, as the Bluetooth port sends on failure).
 */
package com.bralaren.printer.wifi;

import android.os.Handler;

import com.bralaren.printer.BasePrinterPort;
import com.bralaren.printer.utils.XLog;

public class WiFiPort implements BasePrinterPort {

    private static final String TAG = "WiFiPort";
    private static final int STATE_FAILED = 102;

    private String mIp;
    private int mPort;
    private Handler mHandler;

    public WiFiPort(String ip, int port, Handler handler) {
        mIp = ip;
        mPort = port;
        mHandler = handler;
    }

    @Override
    public boolean open() {
        XLog.e(TAG, "cannot open " + mIp + ":" + mPort);
        if (mHandler != null)
            mHandler.obtainMessage(STATE_FAILED).sendToTarget();
        return false;
    }

    @Override
    public int read(byte[] read_buffer) {
        return -1;
    }

    @Override
    public int write(byte[] write_buffer) {
        return -1;
    }

    @Override
    public void close() {
    }
}
