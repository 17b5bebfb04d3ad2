/*
 * Stand-in for the USB printer port: there is no USB printer here, so open() reports that the port
 * cannot be opened (handler message 102, as the Bluetooth port sends on failure).
 */
package com.bralaren.printer.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import com.bralaren.printer.BasePrinterPort;
import com.bralaren.printer.utils.XLog;

public class USBPort implements BasePrinterPort {

    private static final String TAG = "USBPort";
    private static final int STATE_FAILED = 102;

    private UsbDevice mDevice;
    private Handler mHandler;

    public USBPort(Context context, UsbDevice device, Handler handler) {
        mDevice = device;
        mHandler = handler;
    }

    @Override
    public boolean open() {
        XLog.e(TAG, "cannot open " + mDevice);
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
