/*
 * Lays out and prints one stub label for a single BillData record on a PrinterInstance. doPrint
 * sets the page size, then init works out the printable width and height from the margins and
 * builds two coordinate arrays before handing off to drawRowContent. That method draws a fixed
 * grid, a CODE128 barcode of the bill code with the code as text, a header line, and four labelled
 * rows (sender, receiver, goods, charges) filled from the record. The field unit is set in init
 * and read in drawRowContent, so init must run first; every drawn position is an offset from the
 * top-left margin point.
 */
package com.printer.demo.utils;

import android.content.Context;

import com.bralaren.printer.PrinterConstants;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.entity.BillData;
import com.bralaren.util.DateUtils;

public class PrintLabelZhuSend2 {
    /**
     * Scale factor for every page and margin size below: with 13, the page is 60*13=780 by
     * 43*13=559 units, the side margin is 26 and the top margin 13.
     */
    private static int MULTIPLE = 13;
    private static final int page_width = 60 * MULTIPLE;
    private static final int page_height = 43 * MULTIPLE;
    private static final int margin_horizontal = 2 * MULTIPLE;
    /**
     * The origin that vectorDrawLine and every drawText or drawBarCode call add their offsets to,
     * so changing the margins moves the whole layout together.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int margin_vertical = 1 * MULTIPLE;
    private static final int top_left_y = margin_vertical;
    /**
     * Stroke width passed to drawLine for every grid line.
     */
    private static final int line_width_border = 1;
    BillData newBillRecordEntity;
    public Context mContext;
    public int mNumber;
    private int startX1;
    private int startX2;
    int line_width;
    int hight;
    private int unit;

    public PrintLabelZhuSend2(BillData newBillRecordEntity, Context context) {
        this.mContext=context;
        this.newBillRecordEntity = newBillRecordEntity;
    }

    /**
     * Order matters: pageSetup defines the 780x559 page before anything is drawn, and print runs
     * only after init has placed all content.
     */
    public void doPrint(PrinterInstance myPrinter) {
        myPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width, page_height);
        init(myPrinter);
        myPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);

    }

    public void init(PrinterInstance myPrinter) {
        // 780 - 2*26 = 728, which matches the right edge (728) of the hard-coded grid in
        // drawRowContent.
        line_width = page_width - (margin_horizontal * 2);//可打印的宽度
        // 559 - 4*13 = 507, which matches the bottom grid line (507) drawn in drawRowContent.
        hight = page_height - margin_vertical * 4;//可打印的高度
        // Column fractions below are given out of 390 parts, so line_width * 390 / 390 is the full
        // 728 width and line_width * 195 / 390 would be half of it.
        int columnWidth_3 = 390;
        int[] horizontalAxis = {
                0, 0, line_width * 390 / columnWidth_3, 0, line_width * 390 / columnWidth_3, 0, line_width * 390 / columnWidth_3,
                0, line_width * 390 / columnWidth_3, 0, line_width * 390 / columnWidth_3, 0, 0,
                line_width * 20 / columnWidth_3, line_width * 20 / columnWidth_3,
                line_width * 390 / columnWidth_3, line_width * 390 / columnWidth_3,
                line_width * 180 / columnWidth_3, line_width * 380 / columnWidth_3, line_width * 0 / columnWidth_3,
                line_width * 200 / columnWidth_3, line_width * 200 / columnWidth_3, line_width * 390 / columnWidth_3,
                line_width * 250 / columnWidth_3, line_width * 390 / columnWidth_3, line_width * 250 / columnWidth_3,
                line_width * 390 / columnWidth_3, 0, line_width * 185 / columnWidth_3 + line_width * 0 / columnWidth_3,
                line_width * 205 / columnWidth_3 + line_width * 185 / columnWidth_3,
                line_width * 60 / columnWidth_3,
        };
        // Integer division: 507 / 295 = 1, so unit is 1 at the current sizes and the barcode's
        // vertical offset unit * 15 comes to 15.
        unit = hight * 1 / 295;
        // Row positions out of 295 parts of the printable height, e.g. hight * 85 / 295 =
        // 507*85/295 = 146.
        int[] vertical = {
                0, hight * 85 / 295,
                hight * 85 / 295,
                hight * 138 / 295,
                hight * 138 / 295,
                hight * 190 / 295,
                hight * 190 / 295,
                hight * 243 / 295,
                hight * 243 / 295,
                hight * 295 / 295,
                hight * 295 / 295,
                hight * 85 / 295,
                hight * 295 / 295,
                hight * 85 / 295,
                hight * 295 / 295,
                hight * 85 / 295,
                hight * 295 / 295,

                hight * 0 / 295,
                hight * 0 / 295,
                hight * 70 / 295,
                hight * 70 / 295,
                hight * 70 / 295,
                hight * 70 / 295,
                hight * 138 / 295,
                hight * 190 / 295,
                hight * 243 / 295,

                hight * 295 / 295,
                hight * 295 / 295 + hight * 25 / 295,
                hight * 295 / 295 + hight * 25 / 295,
                hight * 295 / 295 + hight * 25 / 295,
                hight * 243 / 295,
        };

        drawRowContent(myPrinter, horizontalAxis, vertical);
    }

    private void drawRowContent(PrinterInstance myPrinter, int[] horizontalAxis, int[] vertical) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);
        // Five horizontal rules split the area below the header into four rows: sender 146-216,
        // receiver 216-316, goods 316-436 and charges 436-507.
        vectorDrawLine(myPrinter, 0, 146, 728, 146);
        vectorDrawLine(myPrinter, 0, 216, 728, 216);
        vectorDrawLine(myPrinter, 0, 316, 728, 316);
        vectorDrawLine(myPrinter, 0, 436, 728, 436);
        vectorDrawLine(myPrinter, 0, 507, 728, 507);

        // Vertical rules at the left edge, at 110 (separating the row titles from their content)
        // and at the right edge 728, spanning only the row area.
        vectorDrawLine(myPrinter, 0, 146, 0, 507);
        vectorDrawLine(myPrinter, 110, 146, 110, 507);
        vectorDrawLine(myPrinter, 728, 146, 728, 507);
        String codeContent=newBillRecordEntity.getBILL_CODE();
        // Barcode box runs from x 26+354=380 to 735 at y 13+15=28, centred horizontally, with a
        // height argument of 65.
        myPrinter.drawBarCode(top_left_x + 354, top_left_y + unit * 15,
                top_left_x + 709,
                top_left_y,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START, 0, 0,
                codeContent, PrinterConstants.PBarcodeType.CODE128, 1, 65, PrinterConstants.PRotate.Rotate_0);

        String blockContent=newBillRecordEntity.getBILL_CODE();
        // The same bill code is printed as readable text under the barcode at absolute y 95, which
        // is not shifted by top_left_y.
        myPrinter.drawText(top_left_x + 336,
                95,
                top_left_x + 709,
                top_left_y,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START, blockContent,
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        // Left header line with the current time from DateUtils.getTime(); the right header at x
        // 500 labels this copy as the dispatch site's stub.
        myPrinter.drawText(top_left_x + 0, top_left_y + 120,
                top_left_x + 373,
                top_left_y + 120,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, "打印时间:" + DateUtils.getTime(),
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);
        myPrinter.drawText(top_left_x + 500, top_left_y + 120,
                top_left_x + 728,
                top_left_y + 120,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, "派件网点存根联:",
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        myPrinter.drawText(top_left_x + 20, top_left_y + 168,
                top_left_x + 110,
                top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,"寄件方",
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);
        // The sender name and phone fill 120-608, and the send site is placed to their right from
        // 608 to 738.
        myPrinter.drawText(top_left_x + 120, top_left_y + 168,
                top_left_x + 608,
                top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, newBillRecordEntity.getSEND_MAN()+"  "+newBillRecordEntity.getSEND_MAN_PHONE(),
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);
        myPrinter.drawText(top_left_x + 608, top_left_y + 168,
                top_left_x + 738,
                top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, newBillRecordEntity.getSEND_SITE(),
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);
        myPrinter.drawText(top_left_x + 20, top_left_y + 260,
                top_left_x + 110,
                top_left_y + 260,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,"收件方",
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        // Receiver name, phone and address go into one string drawn across the full content width
        // from 120 to 738.
        String acceptManAddressContent=newBillRecordEntity.getACCEPT_MAN()+" "+newBillRecordEntity.getACCEPT_MAN_PHONE()+"  "+newBillRecordEntity.getACCEPT_MAN_ADDRESS();
        myPrinter.drawText(top_left_x + 120, top_left_y + 247,
                top_left_x + 738,
                top_left_y + 247,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, acceptManAddressContent,
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        myPrinter.drawText(top_left_x + 10, top_left_y + 360,
                top_left_x + 110,
                top_left_y + 360,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,"货物信息",
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        // Goods line joins the goods name and dispatch mode in 【】 brackets with piece count,
        // settlement weight in KG and overweight piece count.
        String goodsContent="【"+newBillRecordEntity.getGOODS_NAME()+"】"+"【"+newBillRecordEntity.getDISPATCH_MODE()+"】"+" 件数:"+ newBillRecordEntity.getPIECE_NUMBER()+"件 重量:"
                + newBillRecordEntity.getSETTLEMENT_WEIGHT()+"KG  超重件数:"+ newBillRecordEntity.getOVER_WEIGHT_PIECE();
        // split(" ")[0] keeps only the text before the first space, so "A B" prints as "A";
        // getSEND_DATE must be non-null here or split throws.
        String goodsContent2=" 回单编号:"+newBillRecordEntity.getR_BILLCODE()
                +" 等通知送货:否"+" 寄件日期:"+newBillRecordEntity.getSEND_DATE().split(" ")[0];


        // Both goods strings are drawn as one string starting at content x 120 within the 316-436
        // row.
        myPrinter.drawText(top_left_x + 120, top_left_y + 340,
                top_left_x + 738,
                top_left_y + 340,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,goodsContent+goodsContent2,
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);


        myPrinter.drawText(top_left_x + 10, top_left_y + 460,
                top_left_x + 110,
                top_left_y + 460,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,"收费信息",
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

        // Charge text depends on payment type: "现金" shows only the insured value, "到付" shows the
        // type, the to-pay amount and the insured value, and any other type leaves an empty
        // string, so the charges row prints no content.
        String costContent="";
        if("现金".equals(newBillRecordEntity.getPAYMENT_TYPE())){
            costContent="保价金额:"+newBillRecordEntity.getINSURE_VALUE();
        }else if("到付".equals(newBillRecordEntity.getPAYMENT_TYPE())){
            costContent=newBillRecordEntity.getPAYMENT_TYPE()+":"+newBillRecordEntity.getTOPAYMENT()+" 保价金额:"+newBillRecordEntity.getINSURE_VALUE();

        }
        myPrinter.drawText(top_left_x + 120, top_left_y + 460,
                top_left_x + 738,
                top_left_y + 460,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,costContent,
                PrinterConstants.LableFontSize.Size_24, 0, 0,
                0, 0, PrinterConstants.PRotate.Rotate_0);

    }

    /**
     * Inserts a space after each group of three characters unless that group ends the string:
     * "abcdefgh" becomes "abc def gh" and "abcdef" becomes "abc def".
     */
    private String slipChar(String src) {
        return src.replaceAll("(.{3})(?!$)", "$0 ");
    }

    /**
     * Callers pass coordinates relative to the printable area; the top-left margin is added here,
     * so (0,146) lands at (26,159) on the page.
     */
    private void vectorDrawLine(PrinterInstance myPrinter, int startX, int startY, int endX, int endY) {
        myPrinter.drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, false);
    }
}
