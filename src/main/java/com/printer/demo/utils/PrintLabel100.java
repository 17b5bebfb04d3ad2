/*
 * Lays out and prints one piece's shipping label on a PrinterInstance page. doPrint sets up a 923
 * × 559 page, init derives 25 grid points from a 759 × 507 content area, and drawRowContent draws
 * grid lines, a CODE128 barcode and text cells, reading most values from the "Print"
 * SharedPreferences and the piece's code from list. Every drawn x is shifted right by top_left_x
 * (23) and every y by top_left_y (0).
 */
package com.printer.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.LablePaperType;
import com.bralaren.printer.PrinterConstants.PAlign;
import com.bralaren.printer.PrinterConstants.PBarcodeType;
import com.bralaren.printer.PrinterConstants.PRotate;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.entity.SubBillEntity;

import java.util.List;

public class PrintLabel100 {
    /**
     * Scales margin_horizontal and the row and column sizes; the static finals read it once at
     * class initialization, so margin_horizontal is (int) 23.4 = 23 and later assignments to
     * MULTIPLE move nothing.
     */
    private static int MULTIPLE = 13;
    /**
     * Used only for the content width in init: 11 × 69 = 759, inside the 877-wide border.
     */
    private static int MULTIPLE_1 = 11;
    // 标签页宽度
    private static final int page_width = 71 * 13;
    // 标签页高度
    private static final int page_height = 43 * 13;
    // 左右边距
    private static final int margin_horizontal = (int) (1.8 * MULTIPLE);
    // 上下边距
    private static final int margin_vertical = 0;
    public Context mContext;
    private int startX1;
    private int startX2;
    List<SubBillEntity> list;
    /**
     * 1-based: drawRowContent reads list.get(mNumber - 1), so a value below 1 or above list.size()
     * throws after the grid lines are drawn.
     */
    public int mNumber;
    // 边线宽度
    private static final int line_width_border = 1;
    // 画框的起始边界坐标
    private static final int top_left_y = 0;
    private static final int top_left_x = margin_horizontal;
    /**
     * 923 - 2 × 23 = 877, so the frame runs x 23..900 and y 0..559.
     */
    private static final int border_width = page_width - top_left_x * 2;
    private static final int border_height = page_height - top_left_y;
    private static final int top_right_x = top_left_x + border_width;
    private static final int bottom_left_y = top_left_y + border_height;
    private static final int bottom_right_x = top_right_x;

    private static final int bottom_right_y = bottom_left_y;
    // 表格部分
    private static final int row36_column1_width = 10 * MULTIPLE;
    private static final int row37_column3_width = 20 * MULTIPLE;
    private static final int row36_sep1_x = top_left_x + row36_column1_width;
    private static final int row37_sep2_x = bottom_right_x - row37_column3_width;

    // 各行高度，共 5 行
    private static final int[] row_height = {11 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE};

    public PrintLabel100(Context context, int number, List<SubBillEntity> listData) {
        mContext = context;
        mNumber = number;
        list = listData;
    }

    /**
     * The draw calls made by init fall between pageSetup and print, so they land on the 923 × 559
     * page that print then sends unrotated.
     */
    public void doPrint(PrinterInstance mPrinter) {
        mPrinter.pageSetup(LablePaperType.Size_100mm, page_width, page_height);
        init(mPrinter);
        mPrinter.print(PRotate.Rotate_0, 1);
    }

    public void init(PrinterInstance mPrinter) {
        // Each point i is (cellX[i], cellY[i]); multiplying before the integer division keeps
        // precision, e.g. 759 × 3 / 5 = 455 where 759 / 5 × 3 gives 453.
        final int content_width = MULTIPLE_1 * 69;
        final int content_height = 39 * MULTIPLE;

        // 单元格坐标
        int[] cellX = {0, content_width * 3 / 5, content_width, 0, content_width * 3 / 5, content_width / 2,
                content_width,
                0, content_width / 2, content_width, 0, content_width / 6,
                content_width / 2, content_width * 12 / 18, content_width, 0,
                content_width / 6, content_width * 4 / 18, content_width * 8 / 18, content_width * 12 / 18,
                0, content_width * 4 / 18, content_width * 8 / 18, content_width * 12 / 18, content_width};

        // Points are grouped by row: 0–2 at y 0, 3–6 at 144, 7–9 at 338, 10–14 at 394, 15–19 at
        // 450 and 20–24 at 507; x values are 0, 126, 168, 337, 379, 455, 506 or 759.
        int[] cellY = {0, 0, 0, content_height * 2 / 7, content_height * 2 / 7, content_height * 2 / 7, content_height * 2 / 7,
                content_height * 6 / 9, content_height * 6 / 9, content_height * 6 / 9,//第3行
                content_height * 7 / 9, content_height * 7 / 9, content_height * 7 / 9, content_height * 7 / 9, content_height * 7 / 9,
                content_height * 8 / 9, content_height * 8 / 9, content_height * 8 / 9, content_height * 8 / 9, content_height * 8 / 9,//第5
                content_height, content_height, content_height, content_height, content_height};//第6

        drawRowContent(mPrinter, cellX, cellY);
    }


    /**
     * Frames x 23..900, y 0..559 at three times line_width_border.
     */
    private void drawBox(PrinterInstance mPrinter) {
        // 绘制边框
        mPrinter.drawBorder(line_width_border * 3, top_left_x, top_left_y, bottom_right_x, bottom_right_y);

        // 绘制行分隔线
        drawHorizontalSeparator(mPrinter);
    }

    /**
     * Writes one log line per row_height entry, five in all, and sends nothing to the printer.
     */
    private void drawHorizontalSeparator(PrinterInstance mPrinter) {
        // 逐行输出日志
        for (int i = 0; i < row_height.length; ++i) {
            Log.i("temp", "第" + (i + 1) + "次");
        }
    }

    private void drawVerticalSeparator(PrinterInstance mPrinter) {
        // 877 / 10 truncates to 87, so startX1 = 23 + 435 = 458 and startX2 = 23 + 348 = 371; endY
        // is 3 × 143 = 429.
        startX1 = top_left_x + ((top_right_x - top_left_x) / 10) * 5;//定义第五条竖线的x轴
        startX2 = top_left_x + ((top_right_x - top_left_x) / 10) * 4;//定义第四条竖线的x轴
        int startY = top_left_y;//定义起始y轴
        int endY = startY + row_height[0] + row_height[0] + row_height[0];//定义结束y轴
    }


    private void drawRowContent(PrinterInstance mPrinter, int[] cellX, int[] cellY) {
        // Every value defaults to "", so a missing key prints only the caption, e.g. "重量:" with no
        // weight.
        SharedPreferences sp = mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);
        String source_branch = sp.getString("sendSite", "");
        String destination_branch = sp.getString("arriveSite", "");
        String billCode = sp.getString("billCode", "");
        String transferCenter = sp.getString("transferCenter", "");//TODO待定
        String pieceNumber = sp.getString("pieceNumber", "");//TODO待定
        String date = sp.getString("registerDate", "");
        String receiver = sp.getString("acceptManAddress", "");
        String weight = sp.getString("weight", "");

        // 绘制单元格
        vectorDrawLine(mPrinter, cellX[0], cellY[0], cellX[2], cellY[2]);//第一行
        // Before the 23 offset, horizontals sit at y 0, 144, 313, 394, 450 and 507 across x
        // 0..759; verticals are x 0 and 759 full height, 455 in the top band, 379 from 144 to 394,
        // 126 from 394 to 450, and 168, 337 and 506 in the bottom band.
        vectorDrawLine(mPrinter, cellX[3], cellY[3], cellX[6], cellY[6]);
        // Subtracting 25 lifts this line from 338 to 313, 25 above the main-bill text box that
        // starts at 338.
        vectorDrawLine(mPrinter, cellX[7], cellY[7] - 25, cellX[9], cellY[9] - 25);//第三行
        vectorDrawLine(mPrinter, cellX[10], cellY[10], cellX[14], cellY[14]);//第四行
        vectorDrawLine(mPrinter, cellX[15], cellY[15], cellX[2], cellY[19]);
        vectorDrawLine(mPrinter, cellX[20], cellY[20], cellX[24], cellY[24]);//最后一行
        vectorDrawLine(mPrinter, cellX[0], cellY[0], cellX[20], cellY[20]);//第一列
        vectorDrawLine(mPrinter, cellX[11], cellY[11], cellX[16], cellY[16]);
        vectorDrawLine(mPrinter, cellX[17], cellY[17], cellX[21], cellY[21]);
        vectorDrawLine(mPrinter, cellX[1], cellY[1], cellX[4], cellY[4]);
        vectorDrawLine(mPrinter, cellX[5], cellY[5], cellX[12], cellY[12]);
        vectorDrawLine(mPrinter, cellX[18], cellY[18], cellX[22], cellY[22]);
        vectorDrawLine(mPrinter, cellX[19], cellY[19], cellX[23], cellY[23]);
        vectorDrawLine(mPrinter, cellX[2], cellY[2], cellX[24], cellY[24]);

        // list.get runs before the branch, so list must hold mNumber entries even for piece 1;
        // piece 1 then encodes the billCode preference and other pieces their own entry's code.
        String tiaoXingMa = list.get(mNumber - 1).getBillCode();
        if (mNumber == 1) {
            tiaoXingMa = billCode;
        } else {
            tiaoXingMa = list.get(mNumber - 1).getBillCode();

        }
        // 绘制条形码
        int barcode_start_x = cellX[1];
        int barcode_start_y = cellY[1];
        int barcode_width = cellX[6];
        int barcode_height = cellY[6];

        // The barcode box starts right of the 455 divider at x 23 + 455 + 15 = 493, y -15, with
        // cellX[6] = 759 and cellY[6] = 144 passed as its width and height.
        mPrinter.drawBarCode(top_left_x + barcode_start_x + 15, barcode_start_y - 15, barcode_width,
                barcode_height, PAlign.CENTER, PAlign.CENTER,//条形码
                0, 0, tiaoXingMa, PBarcodeType.CODE128, 1, 80, PRotate.Rotate_0);

        // Unlike the barcode, the grouped text under it always comes from the list entry, even for
        // piece 1.
        String bill = slipChar(list.get(mNumber - 1).getBillCode());

        // Text box (508, 107)–(782, 174) under the barcode; later cells follow the same offset
        // pattern, and the piece number is padded to two digits, 7 → "07", 12 → "12".
        mPrinter.drawText(top_left_x + cellX[1] + 30, cellY[1] + 107, top_left_x + cellX[6], cellY[6] + top_left_y + 30,
                PAlign.START, PAlign.START, bill, LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        // 绘制第一个格子中的内容：寄件网点名
        drawCellContent(mPrinter, cellX[3], cellY[3], cellX[8], cellY[8], source_branch);
        // 绘制第二个格子中的内容：目的网点名
        drawCellContent(mPrinter, cellX[5], cellY[5], cellX[9], cellY[9], destination_branch);
        // 绘制第三个格子中的内容：主单号
        mPrinter.drawText(top_left_x + cellX[7], cellY[7] + top_left_y, top_left_x + cellX[12], cellY[12] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, (mNumber == 1 ? "主单号:" : "主单号:") + billCode,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 中转中心
        mPrinter.drawText(top_left_x + cellX[8], cellY[8] + top_left_y, top_left_x + cellX[14], cellY[14] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "中转中心:" + transferCenter,
                LableFontSize.Size_32, 5, 0, 0, 0, PRotate.Rotate_0);
        // 详细地址标题
        mPrinter.drawText(top_left_x + cellX[10], cellY[10] + top_left_y, top_left_x + cellX[16] + 10, cellY[16] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "详细地址:",
                LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        // 收件地址
        mPrinter.drawText(top_left_x + cellX[11] + 10, cellY[11] + top_left_y, top_left_x + cellX[2], cellY[19] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, receiver,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 总件数
        mPrinter.drawText(top_left_x + cellX[15], cellY[15] + top_left_y, top_left_x + cellX[21], cellY[21] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "总件数:" + pieceNumber,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 分件数
        mPrinter.drawText(top_left_x + cellX[17], cellY[17] + top_left_y, top_left_x + cellX[22], cellY[22] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "分件数:" + (mNumber < 10 ? "0" : "") + mNumber,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 重量
        mPrinter.drawText(top_left_x + cellX[18], cellY[18] + top_left_y, top_left_x + cellX[23], cellY[23] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "重量:" + weight,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 日期
        mPrinter.drawText(top_left_x + cellX[19], cellY[19] + top_left_y, top_left_x + cellX[24], cellY[24] + top_left_y,
                PAlign.CENTER, PAlign.CENTER, "日期:" + date,
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
    }

    /**
     * 切割面单：每三个字符后插入一个空格
     */
    private String slipChar(String bill) {
        // Matches each three characters not at the end of input and appends a space, so "12345678"
        // becomes "123 456 78" and "123456" becomes "123 456"; an empty string stays empty and
        // null throws.
        bill = bill.replaceAll(".{3}(?!$)", "$0 ");
        return bill;
    }

    /**
     * 绘制表格中单元格的内容
     *
     * @param mPrinter 打印机
     * @param start_x  列起始x坐标
     * @param start_y  行起始y坐标
     * @param end_x    列结束x坐标
     * @param end_y    行结束y坐标
     * @param content  待绘制内容
     */
    private void drawCellContent(PrinterInstance mPrinter, int start_x,
                                 int start_y, int end_x, int end_y, String content) {
        // Size_64, the largest font here, is used for the branch names in the two 144..338 cells.
        mPrinter.drawText(top_left_x + start_x, start_y + top_left_y, top_left_x + end_x, end_y + top_left_y,
                PAlign.CENTER, PAlign.CENTER, content, LableFontSize.Size_64, 1, 0, 0, 0, PRotate.Rotate_0);
    }

    /**
     * Grid lines get the same (top_left_x, top_left_y) offset as the text, so lines and text stay
     * aligned.
     */
    private void vectorDrawLine(PrinterInstance mPrinter, int startCellX, int startCellY, int endCellX, int endCellY) {
        mPrinter.drawLine(line_width_border, top_left_x + startCellX, startCellY + top_left_y,
                top_left_x + endCellX, endCellY + top_left_y, false);
    }
}
