// Stand-in for the Zicox zpSDK Bluetooth printer: builds one CPCL page and writes it (GBK) to an RFCOMM socket of the given MAC.
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Calls go connect, pageSetup, the draw methods, then print. pageSetup discards whatever was
 * buffered, each draw appends CPCL lines ending in CRLF, and print appends FORM and PRINT before
 * sending. print never clears the buffer, and without a connection it returns false. A failed
 * connect closes the socket and clears both fields.
 */
public class zpBluetoothPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Text height in dots for fontSize 1..4: CPCL font 55 (16 dots) or 24 (24 dots), magnified twice for 3 and 4. */
    private static final int[] FONT_HEIGHTS = {16, 24, 32, 48};

    private BluetoothSocket socket;
    private OutputStream out;
    private StringBuilder page = new StringBuilder();

    public zpBluetoothPrinter(Context context) {
    }

    public boolean connect(String mac) {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            disconnect();
            return false;
        }
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
        out = null;
    }

    public void pageSetup(int pageWidth, int pageHeight) {
        page = new StringBuilder();
        line("! 0 200 200 " + pageHeight + " 1");
        line("PAGE-WIDTH " + pageWidth);
    }

    public void drawLine(int lineWidth, int startX, int startY, int endX, int endY, boolean fullLine) {
        line("LINE " + startX + " " + startY + " " + endX + " " + endY + " " + lineWidth);
    }

    /** The text is wrapped to the width; lines that do not fit in the height are left out, except the first. */
    public void drawText(int x, int y, int width, int height, String text, int fontSize, int rotate, int bold,
                         boolean underline, boolean reverse) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int index = Math.max(1, Math.min(fontSize, FONT_HEIGHTS.length)) - 1;
        int textHeight = FONT_HEIGHTS[index];
        String font = index % 2 == 0 ? "55" : "24";
        int mag = index >= 2 ? 2 : 1;
        String keyword = rotate == 0 ? "TEXT" : "TEXT" + rotate;
        if (mag > 1) {
            line("SETMAG " + mag + " " + mag);
        }
        if (bold != 0) {
            line("SETBOLD " + bold);
        }
        if (underline) {
            line("UNDERLINE ON");
        }
        int row = 0;
        int start = 0;
        while (start < text.length() && (row == 0 || (row + 1) * textHeight <= height)) {
            int end = start;
            int used = 0;
            while (end < text.length()) {
                int charWidth = text.charAt(end) < 0x80 ? textHeight / 2 : textHeight;
                if (end > start && used + charWidth > width) {
                    break;
                }
                used += charWidth;
                end++;
            }
            line(keyword + " " + font + " 0 " + x + " " + (y + row * textHeight) + " " + text.substring(start, end));
            start = end;
            row++;
        }
        if (reverse) {
            line("INVERSE-LINE " + x + " " + y + " " + (x + width) + " " + y + " " + row * textHeight);
        }
        if (underline) {
            line("UNDERLINE OFF");
        }
        if (bold != 0) {
            line("SETBOLD 0");
        }
        if (mag > 1) {
            line("SETMAG 0 0");
        }
    }

    public void drawBarCode(int x, int y, String text, int type, boolean rotate, int lineWidth, int height) {
        if (text == null || text.isEmpty()) {
            return;
        }
        line((rotate ? "VBARCODE " : "BARCODE ") + type + " " + lineWidth + " 1 " + height + " " + x + " " + y + " "
                + text);
    }

    /** Ends the page (a FORM feed first when skip is set) and writes it to the printer. */
    public boolean print(int horizontal, int skip) {
        if (skip != 0) {
            line("FORM");
        }
        line("PRINT");
        if (out == null) {
            return false;
        }
        try {
            out.write(page.toString().getBytes("GBK"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void line(String command) {
        page.append(command).append("\r\n");
    }
}
