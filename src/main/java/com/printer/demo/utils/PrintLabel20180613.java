/*
 * Lays out and prints one 100 mm sub-bill label for piece number mNumber of a bill. doPrint checks
 * the piece number against the sub-bill list, sets up the page, then has init draw table lines, a
 * CODE128 barcode and text cells before one print call. Piece 1 carries the main bill code and
 * later pieces take entry mNumber-2 of the list. Coordinates inside init are relative to the
 * top-left margin, because drawText and drawLine add top_left_x and top_left_y to every point.
 */
package com.printer.demo.utils;

import android.content.Context;

import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.entity.SubBillEntity;
import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.LablePaperType;
import com.bralaren.printer.PrinterConstants.PAlign;
import com.bralaren.printer.PrinterConstants.PBarcodeType;
import com.bralaren.printer.PrinterConstants.PRotate;
import com.bralaren.printer.PrinterInstance;

import java.util.List;

/**
 * 子单标签(补打)。第 1 件用主单号，第 n 件用 list 中第 n-1 个子单号(list 不含主单)
 */
public class PrintLabel20180613 {

    /**
     * Every dimension derives from this factor: the page is 13*60 = 780 by 13*43 = 559, the
     * margins are 26 and 13, and line_width is 780 - 2*26 = 728.
     */
    private static int MULTIPLE = 13;
    private static final int page_width = MULTIPLE * 60;
    private static final int page_height = MULTIPLE * 43;
    private static final int top_left_x = MULTIPLE * 2;
    private static final int top_left_y = MULTIPLE;
    private static final int line_width = page_width - top_left_x * 2;
    private static final int line_width_border = 1;
    public Context mContext;
    public int mNumber;
    List<SubBillEntity> list;
    NewBillRecordEntity newBillRecordEntity;

    public PrintLabel20180613(NewBillRecordEntity newBillRecordEntity, Context context, int number, List<SubBillEntity> list) {
        this.newBillRecordEntity = newBillRecordEntity;
        this.mContext = context;
        this.mNumber = number;
        this.list = list;
    }

    public void doPrint(PrinterInstance myPrinter) {
        // With three sub-bills the label set covers pieces 1 to 4 (main plus three), so mNumber 5
        // returns before anything reaches the printer.
        if (mNumber > list.size() + 1) {
            return;
        }
        myPrinter.pageSetup(LablePaperType.Size_100mm, page_width, page_height);
        init(myPrinter);
        myPrinter.print(PRotate.Rotate_0, 1);
    }

    private void init(PrinterInstance myPrinter) {
        // Example: mNumber 3 reads list.get(1), the second sub-bill, because piece 1 uses the main
        // bill code.
        String code = mNumber == 1 ? newBillRecordEntity.getBillCode() : list.get(mNumber - 2).getBillCode();
        // half is 728 / 2 = 364, the x of the vertical lines that split the send/arrive row and
        // the goods/pieces row.
        int half = line_width / 2;

        // 表格线
        drawLine(myPrinter, 0, 110, line_width, 110);
        drawLine(myPrinter, 0, 210, line_width, 210);
        drawLine(myPrinter, 0, 260, line_width, 260);
        drawLine(myPrinter, 0, 350, line_width, 350);
        drawLine(myPrinter, 0, 400, line_width, 400);
        drawLine(myPrinter, half, 110, half, 210);
        drawLine(myPrinter, half, 350, half, 400);

        // 条码与件号
        myPrinter.drawBarCode(top_left_x, top_left_y + 10, code, PBarcodeType.CODE128, 70, 0, PRotate.Rotate_0);
        // The code printed under the barcode fills the left half between y 80 and 110, just above
        // the first horizontal line.
        drawText(myPrinter, 0, 80, half, 110, PAlign.START, code, LableFontSize.Size_24);
        // 分部名称
        drawText(myPrinter, half, 0, line_width, 80, PAlign.CENTER, newBillRecordEntity.getDispatchCenter(), LableFontSize.Size_48);
        if (newBillRecordEntity.isBuPrint()) {
            drawText(myPrinter, half, 80, line_width, 110, PAlign.END, "补打", LableFontSize.Size_24);
        }

        // 寄件网点/始发，到件网点/寄达
        drawText(myPrinter, 0, 110, half, 170, PAlign.CENTER, newBillRecordEntity.getSendSite(), LableFontSize.Size_32);
        drawText(myPrinter, 0, 170, half, 210, PAlign.CENTER, newBillRecordEntity.getSendCode(), LableFontSize.Size_24);
        drawText(myPrinter, half, 110, line_width, 170, PAlign.CENTER, newBillRecordEntity.getArriveSite(), LableFontSize.Size_32);
        drawText(myPrinter, half, 170, line_width, 210, PAlign.CENTER, newBillRecordEntity.getDispatchCode(), LableFontSize.Size_24);

        // 主单号、重量、日期
        String registerDate = newBillRecordEntity.getRegisterDate();
        // Keeps only the first ten characters, for example the yyyy-MM-dd part of a longer
        // date-time string. Shorter values are used as they are, and null prints as empty.
        if (registerDate != null && registerDate.length() > 10) {
            registerDate = registerDate.substring(0, 10);
        }
        Double weight = newBillRecordEntity.getWeight();
        // A null weight prints as an empty value that is still followed by KG.
        drawText(myPrinter, 0, 210, line_width, 260, PAlign.START, "主单号:" + newBillRecordEntity.getBillCode()
                + "  重量:" + (weight == null ? "" : weight) + "KG  " + (registerDate == null ? "" : registerDate), LableFontSize.Size_24);
        // 收件地址
        drawText(myPrinter, 0, 260, line_width, 350, PAlign.START, "地址:" + newBillRecordEntity.getAcceptManAddress(), LableFontSize.Size_24);
        // 货物类型、名称，件数
        drawText(myPrinter, 0, 350, half, 400, PAlign.START, newBillRecordEntity.getSendgoodsType() + " " + newBillRecordEntity.getGoodsName(), LableFontSize.Size_24);
        // Shows this piece over the bill's total piece count, for example 3/5.
        drawText(myPrinter, half, 350, line_width, 400, PAlign.START, "件数:" + mNumber + "/" + newBillRecordEntity.getPieceNumber(), LableFontSize.Size_32);
        // 打印时间
        drawText(myPrinter, 0, 400, line_width, 440, PAlign.START, "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()), LableFontSize.Size_24);
    }

    private void drawText(PrinterInstance myPrinter, int x, int y, int x1, int y1, PAlign align, String text, LableFontSize size) {
        // Vertical alignment is always centered, and only the horizontal alignment changes from
        // cell to cell.
        myPrinter.drawText(top_left_x + x, top_left_y + y, top_left_x + x1, top_left_y + y1, align, PAlign.CENTER,
                text, size, 0, 0, 0, 0, PRotate.Rotate_0);
    }

    private void drawLine(PrinterInstance myPrinter, int x, int y, int x1, int y1) {
        // Every line is drawn with width 1.
        myPrinter.drawLine(line_width_border, top_left_x + x, top_left_y + y, top_left_x + x1, top_left_y + y1, false);
    }
}
