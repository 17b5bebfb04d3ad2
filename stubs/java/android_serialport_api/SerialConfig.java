// Stand-in for the serial scanner port: this machine has no serial scanner, so start() reports that the port cannot be opened.
package android_serialport_api;

import java.io.IOException;

public class SerialConfig {

    private static SerialConfig instance;

    public interface OnResultListener {
        void onDataReceived(String res);
    }

    public static SerialConfig getInstance() {
        if (instance == null) {
            instance = new SerialConfig();
        }
        return instance;
    }

    public void start(OnResultListener listener) throws IOException {
        throw new IOException("cannot open the serial scanner port: no device");
    }

    public static void ReadStr() throws IOException {
        throw new IOException("serial scanner port is not open");
    }

    public void closeSerialPort() {
    }
}
