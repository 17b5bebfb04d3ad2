package com.bralaren.scanner;

import android.os.Handler;
import android.util.Log;

import android_serialport_api.SerialConfig;

/**
 * 振中 串口扫码实现
 */
public class ZhenZhongScanner extends BaseCustomerScanner {

    private SerialConfig serial = null;

    public ZhenZhongScanner(Handler handler) {
        super(handler);
    }

    @Override
    public boolean open() {
        try {
            serial = SerialConfig.getInstance();
            serial.start(new SerialConfig.OnResultListener() {
                @Override
                public void onDataReceived(String res) {
                    sendScanResultBack(res);
                    close();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void doScan() {
        try {
            SerialConfig.ReadStr();
        } catch (Exception e) {
            close();
            Log.d("SuTong", "doScan exception : " + e.getMessage());
        }
    }

    @Override
    public boolean close() {
        try {
            if (serial != null) {
                serial.closeSerialPort();
            }
            serial = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onKeyDown() {

    }
}
