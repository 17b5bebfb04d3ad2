/*
 * Connects a serial-port scanner to the BaseCustomerScanner contract. open() registers a result
 * listener with SerialConfig, and doScan() asks SerialConfig to read. Each string received is
 * passed to sendScanResultBack and then close() is called. The serial field holds the SerialConfig
 * obtained in open() until close() clears it.
 */
package com.bralaren.scanner;

import android.os.Handler;
import android.util.Log;

import android_serialport_api.SerialConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A6Plus 串口扫码实现
 */
public class A6PlusScanner extends BaseCustomerScanner {

    private SerialConfig serial = null;

    public A6PlusScanner(Handler handler) {
        super(handler);
        // The list built here is rewritten by setScannerKeys below, which leaves it holding only
        // key code 165.
        List<Integer> list = new ArrayList<Integer>();
        list.add(165);
        setScannerKeys(list);
    }

    //打开扫描功能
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
            // open() reports failure only when getInstance or start throws.
            return false;
        }
    }

    //触发事件，开启扫描效果
    @Override
    public void doScan() {
        try {
            SerialConfig.ReadStr();
        } catch (Exception e) {
            close();
            Log.d("SuTong", "doScan exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    //关闭扫描功能
    @Override
    public boolean close() {
        try {
            if(serial != null) {
                serial.closeSerialPort();
            }
            // This is skipped when closeSerialPort throws, so serial stays set and false is
            // returned.
            serial = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*** 当按下快捷方式的时候调用(如果外设有快捷方式事件的写这里)*/
    @Override
    public void onKeyDown() {

    }

    /** 设置A6的快捷按键为扫描键**/
    @Override
    public void setScannerKeys(List<Integer> keyCodes) {
        if (keyCodes == null)
            return;
        // Changes the caller's list in place and drops any keys it held, so a list of {12, 40}
        // becomes {165}.
        keyCodes.clear();
        keyCodes.add(165);
    }
}
