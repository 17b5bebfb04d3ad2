/*
 * Prints a fixed test label on a 724 by 400 page, then makes one print call. It draws a border, a
 * centered title, the current time and a sample CODE128 barcode.
 */
package com.printer.demo.utils;

import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.LablePaperType;
import com.bralaren.printer.PrinterConstants.PAlign;
import com.bralaren.printer.PrinterConstants.PBarcodeType;
import com.bralaren.printer.PrinterConstants.PRotate;
import com.bralaren.printer.PrinterInstance;

/**
 * 测试标签：边框、标题、打印时间和一个条码
 */
public class PrintLablel {

    private static final int page_width = 724;
    private static final int page_height = 400;

    public void doPrint(PrinterInstance myPrinter) {
        // 未连接打印机时没有可用的实例
        if (myPrinter == null) {
            return;
        }
        myPrinter.pageSetup(LablePaperType.Size_100mm, page_width, page_height);
        // The border and the text boxes are inset 10 units from each page edge.
        myPrinter.drawBorder(2, 10, 10, page_width - 10, page_height - 10);
        myPrinter.drawText(10, 20, page_width - 10, 120, PAlign.CENTER, PAlign.CENTER,
                "标签打印测试", LableFontSize.Size_48, 0, 0, 0, 0, PRotate.Rotate_0);
        // The time line sits just under the title box, between y 130 and 170.
        myPrinter.drawText(10, 130, page_width - 10, 170, PAlign.CENTER, PAlign.CENTER,
                JGDateUtils.convertString(System.currentTimeMillis()), LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);
        myPrinter.drawBarCode(200, 200, "1234567890", PBarcodeType.CODE128, 100, 1, PRotate.Rotate_0);
        myPrinter.print(PRotate.Rotate_0, 1);
    }
}
