/*
 * Stand-in for the serial printer port: there is no serial device here, so open() reports that the
 * port cannot be opened (handler message 102, as the Bluetooth port sends on failure).
 */
package com.bralaren.printer.serial;

import android.os.Handler;

import com.bralaren.printer.BasePrinterPort;
import com.bralaren.printer.utils.XLog;

import java.io.File;

public class SerialPort implements BasePrinterPort {

    private static final String TAG = "SerialPort";
    private static final int STATE_FAILED = 102;

    private File mDevice;
    private Handler mHandler;

    public SerialPort(File device, int baudrate, int dataBits, Handler handler) {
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
