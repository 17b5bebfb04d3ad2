/*
 * Wraps a Bluetooth RFCOMM socket to a printer behind the BasePrinterPort open/write/read/close
 * calls. open() runs connect2Device(), which tries a normal socket first and, after a 2 second
 * pause, makes one retry through ReTryConnect(). On success the socket's streams go into static
 * fields that write() and both read() methods use. Each change of connection state is posted to
 * the optional Handler as a message whose what code is one of the STATE_ constants.
 */
package com.bralaren.printer.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.bralaren.printer.BasePrinterPort;
import com.bralaren.printer.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort implements BasePrinterPort {
    private static final String TAG = "BluetoothPort";

    /**
     * Obtained from the default adapter in both constructors and used to stop device discovery
     * before connecting.
     */
    private BluetoothAdapter mAdapter;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private int mState;
    private Handler mHandler;
    private Context mContext;
    private String mDeviceAddress;
    /**
     * Static, so all instances share these streams; they are assigned only after a connection
     * succeeds.
     */
    private static InputStream inputStream;
    private static OutputStream outputStream;

    /**
     * These values are sent to the Handler as the message code by setState().
     */
    private final static int STATE_CONNECTED = 101;
    private final static int STATE_FAILED = 102;
    private final static int STATE_NONE = 103;

    public BluetoothPort(BluetoothDevice device, Handler handler) {
        mHandler = handler;
        mDevice = device;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_NONE;
    }

    /**
     * The address is resolved to a device right away, so the device is known before open() runs.
     */
    public BluetoothPort(String address, Handler handler) {
        mHandler = handler;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevice = mAdapter.getRemoteDevice(address);
        mState = STATE_NONE;
    }

    @Override
    public boolean open() {
        boolean isOK = false;

        XLog.i(TAG, "connect to: " + mDevice.getName());
        // Tears down any earlier socket before reconnecting; if the last attempt failed, close()
        // keeps the state at STATE_FAILED.
        if (mState != STATE_NONE) {
            close();
        }
        isOK = connect2Device();
        return isOK;
    }

    /**
     * Returns true only when a socket is connected and both streams were obtained; otherwise it
     * records STATE_FAILED and closes.
     */
    private boolean connect2Device() {
        boolean isError = false;
        // Discovery is cancelled before connecting, since the adapter may still be scanning.
        if (mAdapter.isDiscovering())
            mAdapter.cancelDiscovery();
        try {
            mSocket = mDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
            mSocket.connect();
        } catch (IOException e) {
            XLog.v(TAG, "ConnectThread failed. retry.");
            e.printStackTrace();
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
                Thread.sleep(2000);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // ReTryConnect returns true on failure, so its result goes straight into isError.
            isError = ReTryConnect();
        }catch (Exception e){
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
                Thread.sleep(2000);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            isError = ReTryConnect();
        }

        if (!isError) {
            try {
                inputStream = mSocket.getInputStream();
                outputStream = mSocket.getOutputStream();
            } catch (IOException e) {
                XLog.e(TAG, "Get Stream failed");
                e.printStackTrace();
                isError = true;
            }
        }
        // For example, if the retry fails, setState(STATE_FAILED) posts 102 and close() then keeps
        // that state instead of resetting it to STATE_NONE.
        if (isError) {
            setState(STATE_FAILED);
            close();
        } else {
            setState(STATE_CONNECTED);
        }

        return isError ? false : true;
    }

    @Override
    public void close() {
        XLog.i(TAG, "close()");
        try {
            if (mSocket != null)
                mSocket.close();
        } catch (IOException e) {
            XLog.i(TAG, "close socket failed");
            e.printStackTrace();
        }
        mSocket = null;
        // Keeps a failure visible. Otherwise the close() inside connect2Device would overwrite it
        // with STATE_NONE.
        if (mState != STATE_FAILED)
            setState(STATE_NONE);
    }

    @Override
    public int write(byte[] writeBytes) {
        try {
            if (outputStream == null) {
                return -3;
            }
            outputStream.write(writeBytes);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            XLog.w(TAG, "write error.");
            return -1;
        }catch (Exception e){
            XLog.w(TAG, "write error.");
            e.printStackTrace();
            return -2;
        }
        return writeBytes.length;
    }

    @Override
    public int read(byte[] readBytes) {
        int readLen = -1;
        try {
            if (inputStream != null) {
                readLen = inputStream.available();
                if (readLen > 0) {
                    inputStream.read(readBytes);
                }
            }
        } catch (IOException e) {
            XLog.w(TAG, "read error");
            e.printStackTrace();
            return -1;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
        Log.w(TAG, "read length:" + readLen);
        return readLen;
    }

    /**
     * Polls available() every 50 ms until data arrives or the timeout (in milliseconds) is used
     * up. With a timeout of 120, for example, it checks three times and sleeps twice before giving
     * up with 0. The result is the available count, not the number of bytes copied.
     */
    public int read(int timeout, byte[] readBytes) {
        int readLen = -1;
        try {
            while (true) {
                readLen = inputStream.available();
                if (readLen > 0)
                    break;
                timeout -= 50;
                if (timeout <= 0)
                    break;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (readLen > 0) {
                inputStream.read(readBytes);
            }
        } catch (IOException e) {
            XLog.w(TAG, "read error1");
            e.printStackTrace();
        }
        return readLen;
    }

    /**
     * Called only after the first connection attempt fails. It makes a single further attempt and
     * returns true when that attempt also fails.
     */
    @SuppressLint("NewApi")
    private boolean ReTryConnect() {
        XLog.i(TAG, "android SDK version is:" + android.os.Build.VERSION.SDK_INT);
        boolean isError = false;
        try {
            // On API level 10 and later it uses an insecure RFCOMM socket for the same service
            // UUID. The lint suppression covers this call.
            if (Build.VERSION.SDK_INT >= 10) {
                mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(PRINTER_UUID);
            } else {
                // Older API levels: open the RFCOMM socket on channel 1 via reflection
                mSocket = (BluetoothSocket) mDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mDevice, 1);
            }
            mSocket.connect();
            isError = false;
        } catch (Exception e1) {
            XLog.i(TAG, "connect failed:");
            if (mSocket != null) {
                Log.e("fdh", "close3");
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isError = true;
            e1.printStackTrace();
        }

        return isError;
    }

    /**
     * Synchronized so that state changes coming from different threads are applied one at a time.
     * A message is sent only when the state actually changes, so repeating a failure does not post
     * again.
     */
    private synchronized void setState(int state) {
        XLog.i(TAG, "setState() " + mState + " -> " + state);
        if (mState != state) {
            mState = state;

            // Give the new state to the Handler
            if (mHandler != null)
                mHandler.obtainMessage(mState).sendToTarget();
        }
    }
}
