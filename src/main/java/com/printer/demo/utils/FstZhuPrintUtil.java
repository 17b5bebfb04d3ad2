/*
 * Lays out and prints one bill label for a BillData record on a zpSDK Bluetooth printer. doPrint
 * sets the page size and then calls init. init turns the printable area into column and row
 * offsets using integer shares, and passes both offset arrays to drawRowContent. drawRowContent
 * draws frame lines, text boxes and two barcodes from those offsets, and only after that does
 * doPrint call print. Each drawing call adds the fixed top-left margins, so the arrays hold
 * offsets from that corner, and init rewrites line_width and hight on every call.
 */
package com.printer.demo.utils;

import android.content.Context;
import android.util.Log;

import com.bralaren.entity.BillData;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * <p>
 * 票面打印format类
 * </p>
 *
 */
public class FstZhuPrintUtil {

    /**
     * 打印机分辨率倍数
     */
    private static int MULTIPLE = 13;

    /**
     * 打印纸宽度
     */
    private static final int page_width = 60 * MULTIPLE;

    /**
     * 打印纸高度
     */
    private static final int page_height = 43 * MULTIPLE;
    /**
     * 边框线的宽度
     */
    private static final int line_width_border = 1;

    /**
     * PDF边文本框离打印纸左边的距离
     */
    private static final int margin_horizontal = 2 * MULTIPLE;

    /**
     * PDF边文本框离打印纸左边的距离
     */
    private static final int top_left_x = margin_horizontal;

    /**
     * PDF边文本框离打印纸上边的距离
     */
    private static final int margin_vertical = 1 * MULTIPLE;

    /**
     * PDF边文本框离打印纸上边的距离
     */
    private static final int top_left_y = margin_vertical;


    /**
     * Printable width, written by init before any offsets are scaled from it.
     */
    int line_width;
    /**
     * Printable height, written by init and used as the base for the row shares.
     */
    int hight;
    BillData newBillRecordEntity;
    public Context mContext;

    public FstZhuPrintUtil(BillData newBillRecordEntity, Context context) {
        super();
        this.mContext = context;
        this.newBillRecordEntity = newBillRecordEntity;
    }


    /**
     * 打印方法封装
     */
    public void doPrint(zpBluetoothPrinter myPrinter) {
        // The page size has to be set before init issues drawing calls, and print(0, 0) sends the
        // page only after all of them.
        myPrinter.pageSetup(page_width, page_height);
        init(myPrinter);
        Log.i("TAG", "doprint-------");
        myPrinter.print(0, 0);
    }



    /**
     * PDF  画框
     */
    public void init(zpBluetoothPrinter myPrinter) {

        // With MULTIPLE 13 the page is 780 by 559 dots and the margins are 26 and 13, so
        // line_width = 780 - 52 = 728.
        line_width = page_width - margin_horizontal * 2;

        // Four vertical margins and 20 more dots are taken off: 559 - 52 - 20 = 487.
        hight = page_height - margin_vertical * 4 - 20;

        /**
         * 面单横向像素
         */
        int pdfWidth[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // Each column offset is line_width times a share of 390, in truncating integer arithmetic;
        // for example 728 * 180 / 390 = 336. Slots that are never assigned keep 0, which is the
        // left edge.
        pdfWidth[1] = pdfWidth[0] + line_width * 180 / 390;

        pdfWidth[2] = pdfWidth[1] + line_width * 210 / 390;

        pdfWidth[3] = 0;

        // Slots 4 to 7 split one row into 60+120+40+170 = 390 parts, giving 112, 336, 410 and 727,
        // so truncation stops the right edge one dot short of 728.
        pdfWidth[4] = pdfWidth[3] + line_width * 60 / 390;

        pdfWidth[5] = pdfWidth[4] + line_width * 120 / 390;

        pdfWidth[6] = pdfWidth[5] + line_width * 40 / 390;

        pdfWidth[7] = pdfWidth[6] + line_width * 170 / 390;

        pdfWidth[8] = pdfWidth[0] + line_width * 60 / 390;

        pdfWidth[9] = pdfWidth[8] + line_width * 140 / 390;

        pdfWidth[10] = pdfWidth[9] + line_width * 20 / 390;

        pdfWidth[11] = pdfWidth[10] + line_width * 60 / 390;

        pdfWidth[12] = pdfWidth[11] + line_width * 110 / 390;

        pdfWidth[13] = pdfWidth[0] + line_width * 60 / 390;

        pdfWidth[14] = pdfWidth[13] + line_width * 140 / 390;

        pdfWidth[15] = pdfWidth[14] + line_width * 80 / 390;

        pdfWidth[16] = pdfWidth[15] + line_width * 110 / 390;

        pdfWidth[17] = pdfWidth[0] + line_width * 60 / 390;

        pdfWidth[18] = pdfWidth[17];

        pdfWidth[19] = pdfWidth[17] + line_width * 65 / 390;

        pdfWidth[20] = pdfWidth[19] + line_width * 60 / 390;

        pdfWidth[21] = pdfWidth[20] + line_width * 205 / 390;

        pdfWidth[22] = pdfWidth[0] + line_width * 60 / 390;

        pdfWidth[23] = pdfWidth[22] + line_width * 65 / 390;

        pdfWidth[24] = pdfWidth[23] + line_width * 60 / 390;

        pdfWidth[25] = 0;

        pdfWidth[26] = 0 + line_width * 185 / 390;

        pdfWidth[27] = 0;

        pdfWidth[28] = 0 + line_width * 185 / 390;

        pdfWidth[29] = pdfWidth[28] + line_width * 205 / 390;

        pdfWidth[30] = pdfWidth[27] + line_width * 60 / 390;

        /**
         * 面单纵向像素
         */
        int pdfHeight[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };


        // Each row offset is hight times a share of 295, so 487 * 70 / 295 = 115 ends the first
        // band. Slots 0 to 2 stay 0, so a box placed at pdfHeight[1] starts at the top margin.
        pdfHeight[3] =  pdfHeight[0] + hight * 70 / 295;
        pdfHeight[4] =  pdfHeight[0] + hight * 70 / 295;
        pdfHeight[5] =  pdfHeight[0] + hight * 70 / 295;
        pdfHeight[6] =  pdfHeight[0] + hight * 70 / 295;
        pdfHeight[7] =  pdfHeight[0] + hight * 70 / 295;

        // Each group repeats one value so that lines and boxes on the same row share a height;
        // slots 8 to 12 all sit at 115 + 132 = 247.
        pdfHeight[8] =  pdfHeight[7] + hight * 80 / 295;

        pdfHeight[9] =  pdfHeight[7] + hight * 80 / 295;

        pdfHeight[10] =  pdfHeight[7] + hight * 80 / 295;

        pdfHeight[11] =  pdfHeight[7] + hight * 80 / 295;

        pdfHeight[12] =  pdfHeight[7] + hight * 80 / 295;

        pdfHeight[13] =  pdfHeight[12] + hight * 40 / 295;

        pdfHeight[14] =  pdfHeight[12] + hight * 40 / 295;

        pdfHeight[15] =  pdfHeight[12] + hight * 40 / 295;

        pdfHeight[16] =  pdfHeight[12] + hight * 40 / 295;

        pdfHeight[17] =  pdfHeight[16] + hight * 35 / 295;

        pdfHeight[18] =  pdfHeight[16] + hight * 35 / 295;

        pdfHeight[19] =  pdfHeight[16] + hight * 35 / 295;

        pdfHeight[20] =  pdfHeight[16] + hight * 35 / 295;

        pdfHeight[21] =  pdfHeight[16] + hight * 35 / 295;

        pdfHeight[22] =  pdfHeight[21] + hight * 25 / 295;

        pdfHeight[23] =  pdfHeight[21] + hight * 25 / 295;

        pdfHeight[24] =  pdfHeight[21] + hight * 25 / 295;

        pdfHeight[25] =  pdfHeight[24] + hight * 25 / 295;

        pdfHeight[26] =  pdfHeight[24] + hight * 25 / 295;

        pdfHeight[27] =  pdfHeight[26] + hight * 25 / 295;

        pdfHeight[28] =  pdfHeight[26] + hight * 25 / 295;

        pdfHeight[29] =  pdfHeight[26] + hight * 25 / 295;

        // Slot 30 copies row 25 (452 dots), pairing the row of the lower cells with column 112.
        pdfHeight[30] =  pdfHeight[25];


        // drawRowContent only reads the two arrays.
        drawRowContent(myPrinter, pdfWidth, pdfHeight);

    }

    /**
     * 绘制面单线框与内容
     */
    private void drawRowContent(zpBluetoothPrinter myPrinter, int pdfWidth[],
                                int pdfHeight[]) {

        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);

        // 线段 电子面单
        vectorDrawLine(myPrinter, pdfWidth[4], pdfHeight[4], pdfWidth[7], pdfHeight[7]);
        // A line whose endpoints share a pdfHeight value is a horizontal rule, and one whose
        // endpoints share a pdfWidth value is a vertical divider; vectorDrawLine applies the
        // margins.
        vectorDrawLine(myPrinter, pdfWidth[8], pdfHeight[8], pdfWidth[12], pdfHeight[12]);
        vectorDrawLine(myPrinter, pdfWidth[13], pdfHeight[13], pdfWidth[16], pdfHeight[16]);
        vectorDrawLine(myPrinter, pdfWidth[17], pdfHeight[17], pdfWidth[21], pdfHeight[21]);
        vectorDrawLine(myPrinter, pdfWidth[22], pdfHeight[22], pdfWidth[24], pdfHeight[24]);
        vectorDrawLine(myPrinter, pdfWidth[25], pdfHeight[25], pdfWidth[26], pdfHeight[26]);
        vectorDrawLine(myPrinter, pdfWidth[27], pdfHeight[27], pdfWidth[29], pdfHeight[29]);
        vectorDrawLine(myPrinter, pdfWidth[27], pdfHeight[27], pdfWidth[29], pdfHeight[29]);
        vectorDrawLine(myPrinter, pdfWidth[25], pdfHeight[25], pdfWidth[27], pdfHeight[27]);
        // Draws a vertical divider at column 112 from row 115 down to row 452.
        vectorDrawLine(myPrinter, pdfWidth[4], pdfHeight[4], pdfWidth[30], pdfHeight[30]);
        vectorDrawLine(myPrinter, pdfWidth[19], pdfHeight[19], pdfWidth[23], pdfHeight[23]);
        vectorDrawLine(myPrinter, pdfWidth[20], pdfHeight[20], pdfWidth[28], pdfHeight[28]);
        vectorDrawLine(myPrinter, pdfWidth[9], pdfHeight[9], pdfWidth[14], pdfHeight[14]);
        vectorDrawLine(myPrinter, pdfWidth[6], pdfHeight[6], pdfWidth[10], pdfHeight[10]);
        vectorDrawLine(myPrinter, pdfWidth[11], pdfHeight[11], pdfWidth[15], pdfHeight[15]);
        vectorDrawLine(myPrinter, pdfWidth[7], pdfHeight[7], pdfWidth[29], pdfHeight[29]);

        // a and b give the top-left corner of the box and c and d its bottom-right; because b is
        // 0, the box spans the whole 115-dot first band and starts 25 dots right of column 336.
        int a = pdfWidth[1];
        int b = pdfHeight[1];
        int c = pdfWidth[7];
        int d = pdfHeight[7];

        myPrinter.drawText(top_left_x + a + 25, top_left_y + b, c - a, d - b, newBillRecordEntity.getSEND_MAN_ADDRESS(), 4, 0, 1, false, false);


        a = pdfWidth[1];
        b = pdfHeight[1];
        c = pdfWidth[7];
        d = pdfHeight[7];
        // The block is 110 dots wide and ends at column c, and it is moved down 10 dots and
        // shortened by 10 so it stays inside the band.
        myPrinter.drawText(top_left_x + c - 110, top_left_y + b +10, 110, d - b -10, "M8打印", 2, 0, 0, false, false);


        int x = pdfWidth[4];
        int y = pdfHeight[4];
        int x1 = pdfWidth[10];
        int y1 = pdfHeight[10];
        // The large box runs from column 112 with width 410 - 112 + 30 = 328 and height 247 - 115
        // = 132; the smaller copy starts 90 dots lower, so its height is 42.
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x + 30, y1 - y, newBillRecordEntity.getSEND_MAN_ADDRESS(), 4, 0, 1, false, false);
        myPrinter.drawText(top_left_x + x, top_left_y + y + 90, x1 - x, y1 - y - 90, newBillRecordEntity.getSEND_MAN_ADDRESS(), 3, 0, 1, false, false);

        x = pdfWidth[6];
        y = pdfHeight[6];
        x1 = pdfWidth[12];
        y1 = pdfHeight[12];

        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x + 30, y1 - y, newBillRecordEntity.getSEND_MAN_ADDRESS(), 4, 0, 1, false, false);
        myPrinter.drawText(top_left_x + x + 0, top_left_y + y + 90, x1 - x - 0, y1 - y - 90, newBillRecordEntity.getSEND_MAN_ADDRESS(), 3, 0, 1, false, false);

        x = pdfWidth[3];
        y = pdfHeight[3];
        x1= pdfWidth[30];
        y1 = pdfHeight[30];

        // The x value is pdfWidth[30] - 60 = 52 with no left margin added, and y is 13 + 452 - 30
        // = 435; the encoded value is BILL_CODE.
        myPrinter.drawBarCode(x1 - 60,
                top_left_y + y1 - 30, newBillRecordEntity.getBILL_CODE(),
                128,
                true, 2, 60);


        x = pdfWidth[8];
        y = pdfHeight[8];
        x1= pdfWidth[14];
        y1 = pdfHeight[14];

        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x + 70, y1 - y, newBillRecordEntity.getBILL_CODE(), 3, 0, 0, false, false);
        try {
            // Keeps the text before the first '.', so 12.5 prints as 12KG. If there is no '.',
            // indexOf returns -1 and substring throws, and the catch then prints the fallback text
            // followed by the raw value.
            String weight = (""+ newBillRecordEntity.getSETTLEMENT_WEIGHT()).substring(0, (""+ newBillRecordEntity.getSETTLEMENT_WEIGHT()).indexOf("."));
            // Because x and x1 are added together, the weight starts at 26 + 112 + 373 - 80 = 431,
            // to the right of the bill code.
            myPrinter.drawText(top_left_x + x + x1 - 80, top_left_y + y, x1 - x + 100, y1 - y, weight + "KG", 3, 0, 0, false, false);
        }catch (Exception e){
            e.printStackTrace();
            myPrinter.drawText(top_left_x + x + x1 - 80, top_left_y + y, x1 - x + 100, y1 - y, "解析异常" + newBillRecordEntity.getSETTLEMENT_WEIGHT(), 3, 0, 0, false, false);
        }

        x = pdfWidth[11];
        y = pdfHeight[11];
        x1 = pdfWidth[16];
        y1 = pdfHeight[16];
        String SEND_DATE = newBillRecordEntity.getSEND_DATE();
        String substring = "";
        // Only the first 10 characters are printed. Null, empty or values of fewer than 10
        // characters get the placeholder text.
        if (SEND_DATE == null || "".equals(SEND_DATE) || SEND_DATE.length() < 10) {
            substring = "截取异常";
        } else {
            substring = SEND_DATE.substring(0, 10);
        }
        // The box is 200 dots wider than the cell, so the 10-character date does not wrap.
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x + 200, y1 - y, substring, 3, 0, 0, false, false);

        x = pdfWidth[13];
        y = pdfHeight[13];
        x1= pdfWidth[21];
        y1 = pdfHeight[21];
        //寄件人
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x, y1 - y, newBillRecordEntity.getSEND_MAN_ADDRESS(), 3, 0, 0, false, false);

        x = pdfWidth[17];
        y = pdfHeight[17];
        x1= pdfWidth[23];
        y1 = pdfHeight[23];
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x, y1 - y, newBillRecordEntity.getPAYMENT_TYPE(), 3, 0, 0, false, false);

        x = pdfWidth[19];
        y = pdfHeight[19];
        x1= pdfWidth[24];
        y1 = pdfHeight[24];
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x, y1 - y, newBillRecordEntity.getGOODS_NAME(), 3, 0, 0, false, false);

        x = pdfWidth[22];
        y = pdfHeight[22];
        x1= pdfWidth[26];
        y1 = pdfHeight[26];
        myPrinter.drawText(top_left_x + x, top_left_y + y, x1 - x, y1 - y, newBillRecordEntity.getBILL_CODE(), 3, 0, 0, false, false);

        x = pdfWidth[25];
        y = pdfHeight[25];
        x1= pdfWidth[28];
        y1 = pdfHeight[28];
        // The current time is formatted by JGDateUtils and printed small, offset 18 right and 6
        // down in the cell that starts at row 452.
        myPrinter.drawText(top_left_x + x + 18 , top_left_y + y +6, x1 - x, y1 - y, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

        x = pdfWidth[20];
        y = pdfHeight[20];
        x1= pdfWidth[29];
        y1 = pdfHeight[29];
        // The barcode height is the cell height less 45: rows 370 to 493 give 123 - 45 = 78 dots.
        myPrinter.drawBarCode(top_left_x + x + 8, top_left_y + y + 15, newBillRecordEntity.getBILL_CODE(),
                128,
                false,
                2,
                y1 - y -45);


        x = pdfWidth[20];
        y = pdfHeight[20];
        x1= pdfWidth[29];
        y1 = pdfHeight[29];
        // The bill code is split using itself as the regex. A plain code such as ABC123 yields an
        // empty array, so the code is printed, while a result of exactly one piece leaves the
        // label blank.
        String[] split = newBillRecordEntity.getBILL_CODE().split(newBillRecordEntity.getBILL_CODE());
        String PRINT_CODE = "";
        if (split.length == 1) {
            PRINT_CODE = "";
        } else {
            PRINT_CODE = newBillRecordEntity.getBILL_CODE();
        }
        // The label is placed 35 dots above row 493, under the second barcode.
        myPrinter.drawText(top_left_x + x + 10, top_left_y + y1 - 35, x1 - x + 200, y1 - y, PRINT_CODE, 3, 0, 0, false, false);
    }


    /**
     * 矢量画线段
     *
     */
    private void vectorDrawLine(zpBluetoothPrinter myPrinter,
                                int startPTX, int startPTY, int endPTX, int endPTY) {

        // Adds the top-left margins to both endpoints and draws with the 1-dot border width.
        myPrinter.drawLine(line_width_border, top_left_x + startPTX, top_left_y
                + startPTY, top_left_x + endPTX, top_left_y + endPTY, false);
    }


}
