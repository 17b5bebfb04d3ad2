/*
 * Sends print jobs to one printer over whichever port the singleton was built with: Bluetooth,
 * USB, serial file or a network address and port. A getPrinterInstance overload creates the
 * instance, openConnection opens the port, and every drawing, text, image and setting method
 * builds a byte array or text command and funnels it through printText and sendBytesData. Status
 * methods write to the port, read its replies and turn the status bits into negative codes. The
 * port, paperWidth and the border width stored by drawBorder are shared state. closeConnection and
 * a failed openConnection clear the singleton, so the next getPrinterInstance call builds a fresh
 * port.
 */
package com.bralaren.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.util.Log;

import com.bralaren.printer.LabelPrint.FontSize;
import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.LablePaperType;
import com.bralaren.printer.PrinterConstants.PAlign;
import com.bralaren.printer.PrinterConstants.PBarcodeType;
import com.bralaren.printer.PrinterConstants.PRotate;
import com.bralaren.printer.bluetooth.BluetoothPort;
import com.bralaren.printer.serial.SerialPort;
import com.bralaren.printer.usb.USBPort;
import com.bralaren.printer.utils.Utils;
import com.bralaren.printer.utils.XLog;
import com.bralaren.printer.wifi.WiFiPort;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PrinterInstance {

    /**
     * Singleton returned by every getPrinterInstance overload; it is reset to null when a
     * connection fails to open or is closed.
     */
    public static PrinterInstance mPrinter;

    /**
     * Static, so the port is shared by the class rather than owned per object; each constructor
     * overwrites it even though it assigns through this.
     */
    private static BasePrinterPort myPrinterPort;

    private static final String TAG = "PrinterInstance";

    /**
     * Encoding used by printText; while it keeps its initial empty value, text is encoded with the
     * platform default charset.
     */
    private String charsetName = "";

    /**
     * Printable width in dots; starts at 576, is changed by pageSetup or setPaperWidth, and caps
     * the right edge in drawBorder.
     */
    int paperWidth = 576;
    /**
     * Border line width remembered from the last drawBorder call; drawText reads it to inset the
     * inverse band.
     */
    int mLineWidth =0;

    /**
     * 创建printer,选择蓝牙连接方式
     * @param device
     * @param mHandler
     */
    private PrinterInstance(BluetoothDevice device, Handler mHandler){

        this.myPrinterPort= new BluetoothPort(device, mHandler);
    }

    /**
     * 创建printer,选择usb连接方式
     * @param context
     * @param device
     * @param mHandler
     */
    private PrinterInstance(Context context, UsbDevice device, Handler mHandler){

        this.myPrinterPort= new USBPort(context, device, mHandler);
    }

    /**
     * 创建printer,选择串口连接方式
     * @param device
     * @param baudrate
     * @param mHandler
     */
    public PrinterInstance(File device, int baudrate,int dataBits, Handler mHandler) {

        // If the serial port cannot be created, the exception is only printed and myPrinterPort
        // keeps whatever value it already had, possibly null.
        try {

            this.myPrinterPort = new SerialPort(device, baudrate,dataBits, mHandler);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 创建printer,选择wifi连接方式
     * @param ip
     * @param port
     * @param mHandler
     */
    private PrinterInstance(String ip, int port, Handler mHandler){

        this.myPrinterPort= new WiFiPort(ip, port, mHandler);
    }

    /**
     * 获取 printer 实例
     * @param device
     * @param mHandler
     * @return
     */
    public static synchronized PrinterInstance getPrinterInstance(BluetoothDevice device, Handler mHandler) {

        // Once an instance exists, later calls return it unchanged and ignore the device and
        // handler passed in, whichever overload is used.
        if (mPrinter == null) {

            mPrinter = new PrinterInstance(device, mHandler);
        }
        return mPrinter;
    }

    /**
     * 获取 printer 实例
     * @param context
     * @param device
     * @param mHandler
     * @return
     */
    public static synchronized PrinterInstance getPrinterInstance(Context context, UsbDevice device, Handler mHandler) {

        if (mPrinter == null) {

            mPrinter = new PrinterInstance(context, device, mHandler);
        }
        return mPrinter;
    }

    /**
     * 获取 printer 实例
     * @param ip
     * @param port
     * @param mHandler
     * @return
     */
    public static synchronized PrinterInstance getPrinterInstance(String ip, int port, Handler mHandler) {

        // The network address and port only take effect when no instance exists yet.
        if (mPrinter == null) {

            mPrinter = new PrinterInstance(ip, port, mHandler);
        }
        return mPrinter;
    }

    /**
     * 获取 printer 实例
     * @param device
     * @param baudrate
     * @param mHandler
     * @return
     */
    public static synchronized PrinterInstance getPrinterInstance(File device, int baudrate,int dataBits, Handler mHandler) {

        // The serial device, baud rate and data bits are used only for the first instance; an
        // existing one is returned as is.
        if (mPrinter == null) {

            mPrinter = new PrinterInstance(device, baudrate,dataBits, mHandler);
        }
        return mPrinter;
    }

    /**
     * 开始打印连接
     * @return
     */
    public boolean openConnection() {

        // Returns false without touching the singleton when no port was ever built.
        if (myPrinterPort == null) {

            XLog.e("printer", "no init the printer and myPrinterPort is null");
            return false;
        }

        boolean connectFlag = myPrinterPort.open();

        // A failed open drops the singleton, so the next getPrinterInstance call builds a new port
        // instead of reusing this one.
        if (!connectFlag) {

            mPrinter = null;
        }

        return connectFlag;
    }

    /**
     * 关闭连接
     */
    public void closeConnection() {

        if (myPrinterPort == null) {

            XLog.e("printer", "close failed! myPrinterPort is null");
        } else {

            myPrinterPort.close();
        }

        // The singleton is cleared even when there was no port to close.
        mPrinter = null;
    }

    /**
     * 发送字节数据
     * @param srcData
     * @return
     */
    public int sendBytesData(byte[] srcData) {

        // Return codes: -1 means no port, -2 means a null or empty array with nothing written, -3
        // means a write reported failure, and otherwise the full input length is returned.
        if (myPrinterPort == null) {

            XLog.e(TAG, "sendBytesData failed! myPrinterPort is null");
            return -1;
        } else if (srcData == null || srcData.length == 0) {

            XLog.w(TAG, "sendBytesData failed! srcData is null or srcData has no srcData!");
            return -2;
        }

        // Bluetooth and network ports get the whole array in one write; serial and USB ports take
        // the other branch, which splits it.
        if (!(myPrinterPort instanceof SerialPort) && !(myPrinterPort instanceof USBPort)) {

            if (myPrinterPort.write(srcData) < 0) {

                return -3;
            }
        } else {

            // Splits the data into whole 512-byte blocks plus a remainder. For example, 1300 bytes
            // give timeSend 2: bytes 0 to 511 and 512 to 1023 go out as blocks, then the last 276
            // bytes go in temp2bt.
            int timeSend = srcData.length / 512;
            byte[] tempbt = new byte[512];
            byte[] temp2bt = new byte[(srcData.length - timeSend * 512)];

            if (timeSend >= 1) {

                for (int i = 0; i <= timeSend - 1; i++) {

                    // The same tempbt buffer is refilled for each block, and the result of each
                    // block write is not checked; only the final remainder write can produce -3.
                    System.arraycopy(srcData, i * 512, tempbt, 0, 512);
                    myPrinterPort.write(tempbt);
                    try {

                        // Pauses 20 ms after each 512-byte block before the next write.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }

                // When the length is an exact multiple of 512, temp2bt has length zero and this
                // final write sends an empty array.
                System.arraycopy(srcData, timeSend * 512, temp2bt, 0, srcData.length - timeSend * 512);

                if (myPrinterPort.write(temp2bt) < 0) {

                    return -3;
                }
            } else {

                if (myPrinterPort.write(srcData) < 0) {

                    return -3;
                }
            }
        }

        return srcData.length;
    }

    /**
     * 读取返回结果
     * @param pReadBytes
     * @return
     */
    public int read(byte[] pReadBytes) {

        // Mirrors sendBytesData's codes: -1 for no port, -2 for a null or empty buffer, and
        // otherwise whatever the port's read returns.
        if (myPrinterPort == null) {

            XLog.e(TAG, "sendBytesData failed! myPrinterPort is null");
            return -1;
        }
        else if (pReadBytes == null || pReadBytes.length == 0) {

            XLog.e(TAG, "buffer is null");
            return -2;
        }

        return myPrinterPort.read(pReadBytes);
    }

    /**
     * 打印文本,对输出的文本内容进行编码设置(例如:GBK/UTF-8/iso8859-1)
     * @param text
     */
    public void printText(String text) {

        byte[] data = null;

        try {

            // charsetName is compared by reference here, so the initial literal selects the
            // default-charset branch.
            if (charsetName != "") {

                // If the charset is unsupported, data stays null and sendBytesData returns -2
                // without writing anything.
                data = text.getBytes(charsetName);
            }
            else {

                data = text.getBytes();
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        sendBytesData(data);
    }

    /**
     * 打印图片
     * @param bitmap
     * @param align
     * @param paperWidth
     * @param isCompress
     */
    public void printImage(Bitmap bitmap, PAlign align, int paperWidth, boolean isCompress) {

        // Both branches pass the bitmap, alignment and width to a Utils conversion and send its
        // bytes; the flag only chooses the compressing conversion.
        if (isCompress) {

            sendBytesData(Utils.compressBitmap2PrinterBytes(bitmap, align, paperWidth));
        }
        else {

            sendBytesData(Utils.bitmap2PrinterBytes(bitmap, align, paperWidth));
        }
    }

    /**
     * 打印图片(针式专用), 针式打印机需要对图片进行处理,才可以正常打印
     * @param bitmap
     */
    public void printImageStylus(Bitmap bitmap,int printerType) {

        // Same conversion as the three-argument overload with the x offset fixed at 0.
        sendBytesData(Utils.bitmap2PrinterBytes_stylus(bitmap,printerType, 0));
    }

    /**
     * 打印图片(针式专用), 针式打印机需要对图片进行处理,才可以正常打印 x坐标
     * @param bitmap
     * @param printerType
     * @param x
     */
    public void printImageStylus(Bitmap bitmap,int printerType, int x) {

        sendBytesData(Utils.bitmap2PrinterBytes_stylus(bitmap, printerType,x));
    }

    /**
     * 打印表格
     * @param table
     */
    public void printTable(Table table){

        printText(table.getTableText());
    }

    /**
     * 打印 条码
     * @param barcode
     */
    public int printBarCode(Barcode barcode){
        // Unlike printTable, this returns the sendBytesData code, so callers can detect -1, -2 or
        // -3.
        return sendBytesData(barcode.getBarcodeData());
    }

    /**
     * 获取 paperWidth
     *
     * @return paperWidth
     */
    public int getPaperWidth() {
        return paperWidth;
    }

    /**
     * 设置 paperWidth
     *
     * @param paperWidth
     */
    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    /**
     * 设置标签纸大小
     * @param paperType
     * @param pagelength
     * @param printNums
     */
    public void pageSetup(LablePaperType paperType, int pagelength, int printNums){

        // Chooses the width by enum position rather than by constant: ordinals 1, 2 and 3 set 384,
        // 576 and 724 dots, and ordinal 0 or any later one leaves paperWidth unchanged.
        switch (paperType.ordinal()){
            case 1:
                setPaperWidth(384);
                break;
            case 2:
                setPaperWidth(576);
                break;
            case 3:
                setPaperWidth(724);
                break;
            default:
                break;
        }
        // The page command gets the length and copy count, with its third argument fixed at 0.
        String pagesetup = LabelPrint.label_set_page(pagelength, printNums, 0);
        printText(pagesetup);
    }

    /**
     * 画线
     * @param width    线宽(范围1~5)
     * @param x    画线的起始坐标x
     * @param y    画线的起始坐标y
     * @param x1    画线的终点坐标x
     * @param y1    画线的终点坐标y
     * @param transparent    是否透明
     */
    public void drawLine(int width,int x,int y,int x1,int y1,boolean transparent){

        // Widths above 5 fall back to 1, so 7 becomes 1; zero or negative widths are passed
        // through unchanged.
        width = width>5?1:width;
        String line = LabelPrint.label_put_lines(width, x, y, x1, y1, transparent);
        printText(line);
    }

    /**
     * 画边框
     * @param width    边框宽度
     * @param x    边框起始坐标x
     * @param y    边框起始坐标y
     * @param x1    边框终点坐标x1
     * @param y1    边框终点坐标y1
     */
    public void drawBorder(int width,int x,int y,int x1,int y1){
        String rectBorder = "";
        // The right edge is capped using the width before it is limited. For example, with
        // paperWidth 576, width 4 and x1 580, x1 becomes 572.
        if(x1+width>paperWidth){
            x1=paperWidth - width;
        }

        width = width>5?1:width;

        // Saved only after the clamp to at most 5, so a later inverse drawText insets by the width
        // actually drawn.
        this.mLineWidth = width;//边框线条宽度

        rectBorder = LabelPrint.label_put_box(width, x, y, x1, y1);
        printText(rectBorder);
    }

    /**
     * 矩形区域域居中显示文字
     * @param area_start_x    矩形区域的起始坐标X
     * @param area_start_y    矩形区域的起始坐标Y
     * @param area_end_x    矩形区域的终点坐标X1
     * @param area_end_y    矩形区域的终点坐标y1
     * @param text_h_just    文字水平方向对齐
     * @param text_v_just    文字竖直方向对齐
     * @param text    文字
     * @param font_height    指定使用的字库高度
     * @param row_space    行间距
     * @param isInverse     是否反色显示：1反色显示,0正色显示
     * @param text_align    单行文字的对齐参数(0~2)
     * @param lineWidth    线条的宽度
     */
    public void drawText(int area_start_x,int area_start_y,int area_end_x,int area_end_y,PAlign text_h_just,PAlign text_v_just,String text,LableFontSize font_height,int row_space,int isInverse,int text_align,int lineWidth, PRotate rotate_0){

        // The area size drives both the line wrapping done in Utils.dealContent and the alignment
        // offsets below.
        int areaWidth = area_end_x - area_start_x;
        int areaHeigh = area_end_y-area_start_y;

        int fontSize = 0;
        String content = "";

        // Maps the font enum's position to a line height in dots; ordinal 0, ordinal 2 and any
        // unlisted position use 24.
        switch (font_height.ordinal()){

            case 1:
                fontSize = 16;
                break;
            case 3:
                fontSize = 32;
                break;
            case 4:
                fontSize = 48;
                break;
            case 5:
                fontSize = 64;
                break;
            case 6:
                fontSize = 72;
                break;
            case 7:
                fontSize = 96;
                break;
            default:
                fontSize = 24;
                break;
        }

        // Entry i is read as one wrapped line: element 0 is parsed as its width in dots and
        // element 1 is its text. The loop assumes the keys run from 0 to size minus 1.
        Map<Integer,String[]> tempRes = Utils.dealContent(text,areaWidth,areaHeigh,font_height);

        for(int i=0;i<tempRes.size();i++){

            int text_x = area_start_x;
            int text_y = area_start_y;

            if(text_h_just == PAlign.CENTER){

                // Centers a line in the free horizontal space. For example, an areaWidth of 200
                // and a line width of 120 put text_x 40 dots right of area_start_x.
                text_x +=(areaWidth-Integer.parseInt(tempRes.get(i)[0]))/2;
            }else if(text_h_just == PAlign.END){

                text_x +=areaWidth-Integer.parseInt(tempRes.get(i)[0]);
            }

            // Vertical alignment places the whole block of lines, counted as lines times fontSize.
            // For example, with 3 lines at 24 and areaHeigh 100, CENTER adds (100-72)/2 = 14.
            if(text_v_just == PAlign.CENTER){

                text_y+=(areaHeigh-tempRes.size()*fontSize)/2;
            }else if(text_v_just == PAlign.END){

                text_y = area_end_y-tempRes.size()*fontSize;
            }

            Log.i(TAG,"area_start_x:"+area_start_x+"area_end_x"+area_end_x+"areaWidth:"+areaWidth+"text_x:"+text_x+""+ Integer.parseInt(tempRes.get(i)[0]));

            // Each line after the first moves down fontSize plus 3 dots. In the 3-line example,
            // line i=2 moves down 48+6 = 54, so it starts at area_start_y+14+54. The 3-dot gaps
            // are not part of the centering sum.
            text_y += i==0?i*fontSize:i*fontSize+i*3;

            content = tempRes.get(i)[1];

            // Out-of-range alignment falls back to 0; the clamped value then stays in effect for
            // the remaining lines.
            if(text_align<0 || text_align>2){

                text_align = 0;
            }

            // The inverse flag is not forwarded; the single-line call always gets 0, and inversion
            // is drawn separately as a band below.
            drawText(text_x, text_y, content, font_height, rotate_0, row_space, 0, text_align);

            if(isInverse==1){

                //需要反色，画出矩形
                area_end_x = area_end_x+this.mLineWidth> 576 ? 576-this.mLineWidth :area_end_x;

                area_end_x -=this.mLineWidth;
                area_start_y = area_start_y+this.mLineWidth;

                // The band command carries the start x, the top y, the end x, the same top y
                // again, and the remaining height area_end_y minus area_start_y, ending in CRLF.
                String line =  "INVERSE-LINE "+area_start_x+" "+area_start_y +" "+area_end_x+" " +area_start_y+" "+(area_end_y-area_start_y)+"\r\n";
                printText(line);

                Log.i("",line);
            }
        }
    }

    /**
     * 单行文本
     * @param text_x
     * @param text_y
     * @param text
     * @param font_height
     * @param rotate_0
     * @param row_space
     * @param isInverse
     * @param text_h_just
     */
    public void drawText(int text_x,int text_y,String text,LableFontSize font_height,PRotate rotate_0,int row_space,int isInverse,int text_h_just){

        //字体大小常量转换
        FontSize fontSize = new FontSize();

        // FontSize fills in a font and a size from the enum, and both are read back through its
        // getters.
        fontSize.getFontAndSize(font_height);

        // Alignment values outside 0 to 2 become 0; the row spacing and inverse flag are passed
        // straight through.
        String str = LabelPrint.label_put_text(text_x, text_y, text, fontSize.getFont(), fontSize.getSize(),rotate_0 , row_space, text_h_just>=0&&text_h_just<=2?text_h_just:0, isInverse);
        printText(str);
    }

    /**
     * 打印条形码
     * @param x    条码的起始X坐标
     * @param y    坐标
     * @param text    文字
     * @param barcode_type    条码类型
     * @param barcode_height    条码的高度
     * @param barcode_text_location    条形码文字的位置
     * @param rotate    旋转角度
     */
    public void drawBarCode(int x, int y, String text, PBarcodeType barcode_type,
                            int barcode_height, int barcode_text_location, PRotate rotate) {

        String barcodeStr = "128";
        // Chooses the type name by enum position; any position not listed, including 0, keeps
        // "128".
        switch (barcode_type.ordinal()) {
            case 1:
                barcodeStr = "";
                break;
            case 2:
                barcodeStr = "";
                break;
            case 3:
                barcodeStr = "39";
                break;
            case 4:
                barcodeStr = "93";
                break;
            case 6:
                barcodeStr = "CODABAR";
                break;
            case 8:
                barcodeStr = "UPCA";
                break;

            default:
                break;
        }

        // Rotation is reduced to a flag: 0 for Rotate_0 and 1 for any other angle.
        String str = LabelPrint.label_put_barcode(x, y, text, barcodeStr, rotate==PRotate.Rotate_0?0:1,barcode_height, barcode_text_location);
        printText(str);
    }

    /**
     * 区域居中打印条形码
     * @param area_start_x    条码的起始X坐标
     * @param area_start_y    坐标
     * @param area_end_x    条码的结束X坐标
     * @param area_end_y    坐标
     * @param text_h_just    区域居中方式
     * @param text_v_just    区域居中方式
     * @param barcode_height  条码高度
     * @param barcode_text_location 文本的位置
     * @param text    内容
     * @param barcode_type    条码类型
     * @param is1width    条码宽度参数
     * @param height    条码高度
     * @param rotate rotate
     */
    public void drawBarCode(int area_start_x,int area_start_y,int area_end_x,int area_end_y,PAlign text_h_just,PAlign text_v_just,int barcode_height, int barcode_text_location,String text,PBarcodeType barcode_type,int is1width,int height,PRotate rotate){
        //text_h_just 左、中、右
        int h_just = text_h_just==PAlign.CENTER?1:text_h_just==PAlign.END?2:0;
        int barcode_y = area_start_y;
        // Vertical placement uses the height argument. For example, an area from y 100 to 200 with
        // height 40 centers the barcode at y 130.
        if(text_v_just==PAlign.CENTER){

            barcode_y+=(area_end_y-area_start_y-height)/2;

        }else if(text_v_just==PAlign.END){

            barcode_y=area_end_y-height;
        }

        // Unlike the other overload, this matches the enum constants directly, so it does not
        // depend on their order; any constant not listed keeps "128".
        String type = "128";
        if(barcode_type==PBarcodeType.CODABAR){

            type = "CODABAR";
        }else if(barcode_type==PBarcodeType.CODE128){

            type = "128";
        }else if(barcode_type==PBarcodeType.CODE39){

            type = "39";
        }else if(barcode_type==PBarcodeType.CODE93){

            type = "93";
        }else if(barcode_type==PBarcodeType.JAN8_EAN8){

            type = "";
        }else if(barcode_type==PBarcodeType.JAN3_EAN13){

            type = "";
        }else if(barcode_type==PBarcodeType.UPC_A){

            type = "UPCA";
        }else if(barcode_type==PBarcodeType.UPC_E){

            type = "UPCE";
        }

        // The first line sends the area corners and the horizontal justification code: 0 for
        // start, 1 for center and 2 for end.
        String con = ""+area_start_x+" "+area_start_y+" "+area_end_x+" "+area_end_y+" "+h_just+"\r\n";

        Log.i("",con);

        printText(con);

        // The barcode line sends the type, a fixed 1, is1width, height, the area's left x, the
        // computed barcode_y and the content, ending in CRLF.
        con = (rotate!=PRotate.Rotate_0?"":"")+
                " "+type+
                " 1 "+is1width+" "+height+
                " "+area_start_x+
                " "+barcode_y+
                " "+text+"\r\n";

        printText(con);

        Log.i("",con);

        con = "";
        printText(con);

        Log.i("",con);
    }

    /**
     * 打印二维码
     * @param x    二维码的横坐标
     * @param y    二维码的纵坐标
     * @param text    二维码的内容
     * @param rotate    二维码旋转角度
     * @param cell_size    二维码单元大小
     * @param ecc_level    二维码的容错级别
     */
    public void drawQrCode(int x, int y, String text,PRotate rotate,int cell_size,int ecc_level) {

        String eccStr = "";
        // Levels other than 0 to 3, and level 1, leave eccStr at its initial value.
        switch(ecc_level){

            case 0:

                eccStr = "";
                break;

            case 1:

                break;
            case 2:

                eccStr = "";
                break;

            case 3:

                eccStr = "";
                break;

        }

        // The command is built from x, y and cell_size, then CRLF, then the error-correction text
        // and finally the content.
        String qrcode = (rotate!=PRotate.Rotate_0?"":"")+
                ""
                +x+" "
                +y+""
                +cell_size
                +"\r\n"
                +eccStr//纠错等级
                +""+
                text+
                "";

        printText(qrcode);
        Log.i("",qrcode);
    }

    /**
     * 打印图像
     * @param x    图像的横坐标
     * @param y    图像的纵坐标
     * @param mode    打印模式
     * @param align    位置
     * @param bitmap    传入的bitmap对象
     */
    public void drawGraphic(int x, int y, int mode, int align, Bitmap bitmap) {

        // The first field is the bitmap width in whole bytes, rounded up. For example, 100 pixels
        // give 100/8+1 = 13. The x and y are then shifted by -12 and -32 before the pixel data is
        // appended.
        String graphic = ""+
                ((bitmap.getWidth() % 8 == 0) ? (bitmap.getWidth() / 8) : (bitmap.getWidth() / 8 + 1))+" "
                +bitmap.getHeight()+" "
                +(x-12)+" "
                +(y-32)+" "
                + LabelPrint.bmp2str(bitmap);
        printText(graphic);

        Log.i("",graphic);
    }

    /**
     * 居中打印图像
     * @param area_start_x    矩形区域的起始X坐标
     * @param area_start_y
     * @param area_end_x    矩形区域的终点X坐标
     * @param area_end_y
     * @param text_h_just    文字区域的对齐方式
     * @param text_v_just    文字区域的对齐方式
     * @param area_image_w    传入图片的宽度
     * @param area_image_h   传入图片的高度
     * @param bitmap 传入的图片
     */
    public void drawGraphic(int area_start_x,int area_start_y,int area_end_x,int area_end_y,PAlign text_h_just,PAlign text_v_just,int area_image_w,int area_image_h,Bitmap bitmap){

        // The image is rescaled to the requested size before the offsets are worked out, so width
        // and height below are the scaled values.
        bitmap = bitmap.createScaledBitmap(bitmap, area_image_w, area_image_h, true);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int tAlign = 0;
        int pAlign = 0;

        if(text_h_just==PAlign.CENTER){

            // For example, an area from 0 to 400 with an image 200 wide centers it at offset 100;
            // END would give 200.
            tAlign = (area_end_x-area_start_x-width)/2;

        }else if(text_h_just==PAlign.END){

            tAlign = area_end_x-area_start_x-width;
        }

        if(text_v_just == PAlign.CENTER){

            pAlign =(area_end_y-area_start_y-height)/2;

        }else if (text_v_just==PAlign.END){

            pAlign = area_end_y-area_start_y-height;
        }

        // The scaled width and height fill the mode and align parameters of the positioned
        // overload.
        drawGraphic(area_start_x+tAlign, area_start_y+pAlign, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /**
     * 打印标签--进入打印缓冲区的打印命令
     * @param rotate_0 旋转
     * @param print_copies 打印份数
     */
    public void print(PRotate rotate_0,int print_copies){

        String con = LabelPrint.label_print(rotate_0, print_copies);
        printText(con);
    }

    /**
     * 初始化打印机
     */
    public void initPrinter(){

        sendBytesData(new byte[]{});
    }

    /**
     * 设置打印区域左侧留空宽度
     * @param index
     */
    public void setLeftMargin(int index){

        // The margin is sent as a low byte then a high byte. For example, 300 becomes 44 and 1.
        byte[] xx = new byte[4];
        xx[0] = 0x1d;
        xx[1] = 0x4c;//指令
        xx[2] = (byte) (index % 256);
        xx[3] = (byte) (index / 256);

        sendBytesData(xx);
    }

    /**
     * 设置打印字体
     * @param isBold 是否加粗
     * @param width 宽度
     * @param height 高度
     * @param versLin 是否加下划线
     * @param inVerFont 是否反色
     */
    public void setFont(int isBold,int width,int height,int versLin,int inVerFont){
        //27,33是字体大小设置命令
        //29,33是字符大小设置命令
        byte[] xx = new byte[3];
        xx[0] = 0x1b;//指令
        xx[1] = 0x21;

        //第0位：加粗；第3位：下划线；第7位：反色
        byte cmd = 0x00;

        // Flag values other than 0 or 1 leave their bit cleared rather than being rejected.
        if(isBold==0 || isBold==1){
            cmd |= (byte) (isBold << 0);
        }
        if(versLin==0 || versLin==1){

            cmd |= (byte) (versLin<<3);
        }
        if(inVerFont==0 || inVerFont==1){

            cmd |= (byte) (inVerFont<<7);
        }

        xx[2] = cmd;
        // Style and size go out as two separate 3-byte commands, each sent through sendBytesData.
        sendBytesData(xx);

        xx = new byte[3];
        xx[0] = 0x1d;
        xx[1] = 0x21;//指令
        cmd = 0x00;

        //色号0-3:字符高度1 - 8倍

        if(height>=0 && height<=7){
            // Heights 0 to 7 fill bits 0 to 2; out-of-range values leave the height bits at 0.
            cmd |= (byte) (height);
        }

        //色号4-6:字符宽度1 - 8倍

        if(width>=0 && width <=7){

            // Widths 0 to 7 go in bits 4 to 6. For example, width 1 and height 1 give 0x11.
            cmd |= (byte)(width<<4);
        }

        xx[2] = cmd;
        sendBytesData(xx);
    }

    /**
     * 设置打印机
     * @param flag
     * @param value
     */
    public void setPrinter(int flag,int value){

        byte[] xx = new byte[3];
        // Any flag not listed leaves the first two bytes at zero, and the command is still sent.
        switch (flag) {

            case 0:// Print and feed paper
                xx[0] = 0x1b;
                xx[1] = 0x4a;// 指令
                break;
            case 1:// Print and feed paper
                xx[0] = 0x1b;
                xx[1] = 0x64;
                break;
            case 4:
                xx[0] = 0x1b;
                xx[1] = 0x56;
                break;
            case 11:
                xx[0] = 0x1b;
                xx[1] = 0x20;
                break;

            case 13:// 对齐方式
                xx[0] = 0x1b;
                xx[1] = 0x61;
                // Alignment outside 0 to 2 falls back to 0.
                value = value>2||value<0?0:value;
                break;

        }
        // The value is cast to a byte, so values above 255 keep only their low 8 bits.
        xx[2] = (byte) (value);
        sendBytesData(xx);
    }

    /**
     * 切纸
     *
     * @param flag
     * @param value
     */
    public void cutPaper(int flag, int value) {

        //0x30: Full cut paper
        //0x31: Partial cut paper
        byte[] xx = new byte[4];
        // These two cut modes always send 0 as the last byte; other flags pass value through.
        if (flag == 0x30 || flag == 0x31) {

            value = 0;
        }
        xx[0] = 0x1d;
        xx[1] = 0x56;//  指令
        xx[2] = (byte) (flag);
        xx[3] = (byte) (value);

        sendBytesData(xx);
    }

    /**
     * 蜂鸣器
     * @param time 鸣叫参数
     */
    public void ringBuzzer(int time){

        byte[] xx = new byte[3];
        xx[0] = 0x1d;
        xx[1] = 0x69;//Buzzer
        // Only the low 8 bits of time are sent.
        xx[2] = (byte)(time);

        sendBytesData(xx);
    }

    /**
     * 是否缺纸
     * @return
     */
    public boolean isPaperOut(){

        // Each call runs a full getCurrentStatus query, including its sleeps of at least 200 ms.
        if(getCurrentStatus()==-2){

            return true;
        }
        return false;
    }

    /**
     * 是否缺纸故障
     * @return
     */
    public boolean isPaperWillOut(){

        // Reports the -3 code from getCurrentStatus; like isPaperOut, it runs a fresh status query
        // each time.
        if(getCurrentStatus()==-3){

            return true;
        }
        return false;
    }

    /**
     * 获取查询打印机状态
     *
     * @return
     */
    public int getCurrentStatus() {

        // 添加对打印机状态的判断
        byte[] data = new byte[16];
        // readLen keeps the result of the last read attempt, and the test after the loop is based
        // on that value.
        int readLen = -1;
        byte cPrinterStatus = -1;
        //查询几次状态
        for(int i=0;i<2;i++){

            // The first round sends twice, 100 ms apart, before any reply is read.
            sendBytesData(new byte[]{});
            try {

                Thread.sleep(100);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
        //读取几次状态
        for(int j=0;j<3;j++){
            // Up to three reads, each into a fresh 16-byte buffer. A reply longer than one byte
            // ends the loop, keeping its last non-zero byte; a single non-zero byte also ends it,
            // while a single zero byte leads to another read.
            data = new byte[16];
            readLen = read(data);//read返回具体状态时
            Log.i(TAG,"readLen:"+readLen);
            if(readLen>1&&readLen<65535){//取最后一个非0的状态字节
                for(int i=0;i<readLen;i++){
                    Log.i("status1",""+i+":"+data[i]);
                    if (data[i] != 0x00){
                        cPrinterStatus = data[i];
                    }
                }
                break;
            }else if(readLen==1){
                cPrinterStatus = data[0];
                if(cPrinterStatus!=0x00){//打印机返回异常
                    Log.i("status1",""+cPrinterStatus);
                    cPrinterStatus = data[0];
                    break;
                }else{
                    Log.i("status1","");
                }
            }else if(readLen==65535){
                return -1;//打印机未开启
            }
        }
        if (readLen <= 0){//未读到状态
            return -1;
        }else{
            Log.e(TAG,""+cPrinterStatus);
            // Both bits of 0x60 must be set to return -2, and both bits of 0x0C to return -3. For
            // example, 0x64 returns -2, while 0x04 alone falls through to the second query.
            if ((cPrinterStatus & 0x60) == 0x60)
                return -2;//缺纸
            else if ((cPrinterStatus & 0x0C) == 0x0C){
                return -3;//缺纸故障
            }else{
                //再次查询打印机状态
                for(int i=0;i<2;i++){
                    // The second round repeats the same send, sleep and read steps to check a
                    // fresh status byte.
                    sendBytesData(new byte[]{});
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for(int j=0;j<3;j++){
                    data = new byte[16];
                    readLen = read(data);//read返回具体状态时
                    Log.i(TAG,"readLen:"+readLen);
                    if(readLen>1&&readLen<65535){//取最后一个非0的状态字节
                        for(int i=0;i<readLen;i++){
                            Log.i("status1",""+i+":"+data[i]);
                            if (data[i] != 0x00){
                                cPrinterStatus = data[i];
                            }
                        }
                        break;
                    }else if(readLen==1){
                        cPrinterStatus = data[0];
                        if(cPrinterStatus!=0x00){//打印机返回异常
                            Log.i("status1",""+cPrinterStatus);
                            cPrinterStatus = data[0];
                            break;
                        }else{
                            Log.i("status1","");
                        }
                    }else if(readLen==65535){
                        return -1;//打印机未开启
                    }
                }
                if (readLen <= 0){//未读到状态
                    return -1;
                }
                Log.e(TAG,""+cPrinterStatus);
                // Bit 0x04 is checked only in this second round, and only after 0x0C was not fully
                // set in the first, so a byte with both 0x0C bits set never reaches -4 here.
                if((cPrinterStatus & 0x04) == 0x04){
                    return -4;//顶盖打开
                }
            }
        }
        return 0;
    }


    /**
     * 查询打印机是否完成打印
     * @param timeout 超时时间 毫秒 2000-> 2000毫秒<br>
     * @param failReason 失败的原因<br>
     * return 返回:-1:连接失败 <br>
     * -2  未打印完成，打印机正在打印中 <br>
     * -3   未打印完成，打印机因缺纸暂停 <br>
     * -4   打印未完成，纸舱盖开盖  <br>
     * -5 状态未知 <br>
     * -6   下位机未响应 <br>
     * -7    此打印机暂不支持该功能 <br>
     * 0  查询打印完成(正常状态)<br>
     */
    public int getPrintingStatus(StringBuffer failReason, int timeout) {

        try {
            // Reads once first so that a stale reply already waiting is not mistaken for the
            // completion reply; the data read is discarded.
            int readCount = read(new byte[16]);
            if (readCount != 0) {
                Log.e("", "read() old data this.tempReadBytes!=null!");
            }
            //发送空字节流，用以检查数据流状态
            Log.i("", "");
            int writeCount = 0;
            for (int i = 0; i < 3; i++) {
                writeCount = sendBytesData(new byte[]{});
                if (writeCount > 0) {
                    Log.i("", "write ok!");
                    break;
                }
            }
            // When writing fails, a status other than -1 gives -1, and a status of -1 gives -6.
            if (writeCount < 0) {
                int status = getCurrentStatus();
                Log.e("", "write failed! getPrinterStatus is:" + status);
                if (status != -1) {// 打印机正常
                    failReason.append("");
                    return -1;// 连接失败
                }
                failReason.append("");
                return -6;// 下位机未响应
            }
            Thread.sleep(100);
            byte[] pReadBytes = new byte[16];
            readCount = 0;

            // Subtracts 100 ms for the sleep above and 200 ms more, then polls once per 500 ms.
            // For example, a timeout of 2000 allows (2000-300)/500 = 3 polls; any timeout below
            // 800 allows none, so readCount stays 0.
            int timeSleep = timeout - 100 - 200;
            int count = timeSleep / 500;
            Log.e("", "read count=" + count + "");

            for (; count > 0; count--) {
                readCount = read(pReadBytes);
                // Any non-zero result ends polling, including a negative error code from read,
                // which then falls through to the -7 check.
                if (readCount != 0) {
                    Log.d("", "read1  is not null!");
                    break;
                }
                Log.d("", "sleep(500)...");
                Thread.sleep(500);
                Log.d("", "" + (timeout / 500 - count) + "");
            }
            Log.i("PrinterInstance","readLen0:"+readCount);
            for (int i = 0; i < readCount; i++) {
                Log.i(TAG, String.valueOf(pReadBytes[i]));
            }
            // With no reply, the current status decides the code: 0 gives -2, -2 gives -3, -4
            // gives -4 and -1 gives -5. A status of -3 matches none of these and ends as -7.
            if (readCount == 0) {// 无返回数据
                Log.d("", "timeout and read pReadBytes is null!");
                int status = getCurrentStatus();
                Log.e("", "read failed! and getPrinterStatus is:" + status);
                if (status == 0) {
                    failReason.append("未打印完成，正在打印中！");
                    return -2;// 正在打印
                } else if (status == -2) {
                    failReason.append("未打印完成，因为缺纸！");
                    return -3;// 缺纸
                } else if (status == -4) {
                    failReason.append("打印未完成，纸舱盖开盖！");
                    return -4;// 纸舱盖开盖
                } else if (status == -1) {
                    failReason.append("");
                    return -5;// 状态未知
                }
            }
            // A reply of fewer than 7 bytes, or a negative read code, returns -7 without appending
            // a reason.
            if (readCount < 7) {// 返回数据不足7字节
                Log.e("", "pReadBytes.length!=7 pReadBytes.length=" + pReadBytes.length);
                return -7;// 此打印机暂不支持该功能
            }
            XLog.i("", "读到7个以上数据是:" + Utils.bytesToHexString(pReadBytes, readCount));
            // Only these exact seven bytes count as finished; any other reply of seven or more
            // bytes ends at the final -7.
            if (pReadBytes[0] == 0x37 && pReadBytes[1] == 0x22 && pReadBytes[2] == 0x31 && pReadBytes[3] == 0x32
                    && pReadBytes[4] == 0x33 && pReadBytes[5] == 0x34 && pReadBytes[6] == 0x00) {// 已打印完成
                XLog.i("", "恭喜。打印已经完成！");
                // The reason text is appended to the caller's buffer, never replacing it, so a
                // reused StringBuffer gathers text from earlier calls.
                failReason.append("当前打印已经完成");// 设置失败原因
                return 0;// 打印已经完成
            }
        } catch (Exception e) {
            // Any exception, such as an interrupted sleep or a null failReason, is reported as -1.
            e.printStackTrace();
            Log.e("", "fdh at PrinterInstance.java getPrintingStatus() Exception! ex.getMessage()=" + e.getMessage());
            failReason.append("");
            return -1;
        }
        failReason.append("");
        return -7;
    }
}
