/*
 * Copies this process's logcat output into a daily text file under external storage, on a
 * background thread. getInstance builds one shared helper that holds the target folder. start
 * launches a LogDumper thread unless one is still alive, so repeated calls don't start a second
 * reader. The thread runs logcat filtered to this process id and appends each line to the file. It
 * stops when logcat's output ends or an I/O error occurs.
 */
package com.printer.demo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程的 logcat 输出保存到 M8/log/log-日期.txt
 */
public class LogcatHelper {

    private static final String TAG = "LogcatHelper";
    private static LogcatHelper instance;
    private File logDir;
    private LogDumper logDumper;

    private LogcatHelper(Context context) {
        logDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "M8/log");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public void start() {
        // The isAlive check lets start be called again after an earlier dumper has ended, for
        // example after logcat exited.
        if (logDumper == null || !logDumper.isAlive()) {
            logDumper = new LogDumper(Process.myPid(), logDir);
            logDumper.start();
        }
    }

    private static class LogDumper extends Thread {

        private int pid;
        private File dir;

        LogDumper(int pid, File dir) {
            this.pid = pid;
            this.dir = dir;
        }

        @Override
        public void run() {
            java.lang.Process logcat = null;
            FileOutputStream out = null;
            try {
                logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + pid});
                dir.mkdirs();
                // The date is taken once when the thread starts, so a run that crosses midnight
                // keeps writing to the earlier day's file.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                // The true flag opens the file in append mode, so a restart on the same day adds
                // to the existing file instead of replacing it.
                out = new FileOutputStream(new File(dir, "log-" + date + ".txt"), true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    out.write((line + "\n").getBytes());
                }
            } catch (IOException e) {
                Log.w(TAG, "logcat not saved : " + e.getMessage());
            } finally {
                if (logcat != null) {
                    // destroy ends the logcat child process, which would otherwise outlive the
                    // read loop.
                    logcat.destroy();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
