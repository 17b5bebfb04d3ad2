/*
 * Lays out and prints one fixed-size receipt label for a single bill on a PrinterInstance. doPrint
 * defines the label page, then init works out the usable width and height from the page constants
 * and hands off to drawRowContent. drawRowContent draws a ruled grid and fills it with the bill
 * code (as a barcode and as text), the print time, and the sender, receiver, goods and charge
 * details. doPrint then issues the print. Every drawn coordinate is shifted by the top-left
 * margin, either inside vectorDrawLine or by adding top_left_x and top_left_y at each drawText
 * call.
 */
package com.printer.demo.utils;

import android.content.Context;

import com.bralaren.printer.PrinterConstants;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.entity.BillData;
import com.bralaren.util.DateUtils;

public class PrintLabelZhuReceive2 {
    /**
     * Scale factor for every page constant. With 13 the page is 780 by 559, the horizontal margin
     * is 26 and the vertical margin is 13. The derived constants are computed once when the class
     * initialises, so reassigning this field later moves nothing.
     */
    private static int MULTIPLE = 13;
    private static final int line_width_border = 1;
    private static final int page_width = 60 * MULTIPLE;
    private static final int page_height = 43 * MULTIPLE;
    private static final int margin_horizontal =  2 * MULTIPLE;
    /**
     * Together with top_left_y this gives the origin (26, 13) that all drawing is offset from.
     */
    private static final int top_left_x = 0 + margin_horizontal;
    private static final int margin_vertical = 1 * MULTIPLE;
    private static final int top_left_y = 0 + margin_vertical;
    /**
     * Integer step of one 295th of hight. For the default page 507 / 295 truncates to 1, and it is
     * used for the barcode's vertical offset.
     */
    private int unit;
    public int mNumber;
    public Context mContext;
    int line_width;
    int hight;
    BillData newBillRecordEntity;
    /**
     * Stores both references. The bill supplies all printed values and the context is read while
     * drawing, so both must be non-null before doPrint.
     */
    public PrintLabelZhuReceive2(BillData newBillRecordEntity, Context context) {
        mContext = context;
        this.newBillRecordEntity = newBillRecordEntity;
    }

    /**
     * The page is defined before init draws on it, and print is called only after all drawing has
     * been issued.
     */
    public void doPrint(PrinterInstance myPrinter) {
        // define page
        myPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width,
                page_height);

        init(myPrinter);

        myPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
    }

    public void init(PrinterInstance myPrinter) {
        // With the default constants, line_width = 780 - 2*26 = 728 and hight = 559 - 4*13 = 507.
        // The vertical margin is subtracted four times.
        line_width = page_width - margin_horizontal * 2;
        hight = page_height - margin_vertical * 4;
        int row_x0 = 0;
        int row_x1 = hight * 0 / 295;
        // Row positions divide hight into 295 steps using integer division. For example, 507 * 85
        // / 295 = 146 and 507 * 138 / 295 = 237.
        int row_x2 = hight * 85 / 295;
        int row_x3 = hight * 85 / 295;
        int row_x4 = hight * 138 / 295;
        int row_x5 = hight * 138 / 295;
        int row_x6 = hight * 190 / 295;
        int row_x7 = hight * 190 / 295;
        int row_x8 = hight * 243 / 295;
        int row_x9 = hight * 243 / 295;
        int row_x10 = hight * 295 / 295;
        int row_x11 = hight * 295 / 295;
        int line_height = hight * 70 / 295;
        int line_gap = hight * 25 / 295;
        int[] row_heigh = new int[]{row_x0, row_x2, row_x3, row_x4, row_x5, row_x6, row_x7, row_x8, row_x9, row_x10, row_x11,
                row_x2, row_x11, row_x2, row_x11, row_x2, row_x11, row_x1, row_x1,
                row_x1+line_height,row_x1+line_height,row_x1+line_height,row_x1+line_height,
                row_x1+line_height+line_gap,row_x1+line_height+line_gap,
                row_x1+line_height+line_gap*2,row_x1+line_height+line_gap*2,
                row_x1+line_height+line_gap*3,row_x1+line_height+line_gap*3,row_x1+line_height+line_gap*3,
                row_x1+line_height+line_gap*2};
        int column_x0 = 0;
        int column_x1 = 0;
        // Column positions divide line_width into 390 steps. For example, 728 * 180 / 390 = 336
        // and 728 * 20 / 390 truncates to 37.
        int column_x2 = line_width * 390 / 390;
        int column_x3 = 0;
        int column_x4 = line_width * 390 / 390;
        int column_x5 = 0;
        int column_x6 = line_width * 390 / 390;
        int column_x7 = 0;
        int column_x8 = line_width * 390 / 390;
        int column_x9 = 0;
        int column_x10 = line_width * 390 / 390;
        int column_x11 = 0;
        int column_x12 = 0;
        int column_x13 = line_width * 20 / 390;
        int column_x14 = line_width * 20 / 390;
        int column_x15 = line_width * 390 / 390;
        int column_x16 = line_width * 390 / 390;
        int column_x17 = line_width * 180 / 390;
        int column_x18 = line_width * 380 / 390;
        int column_x19 = line_width * 0 / 390;
        int column_x20 = line_width * 200 / 390;
        int column_x21 = line_width * 200 / 390;
        int column_x22 = line_width * 390 / 390;
        int column_x23 = column_x22 + line_width * 65 / 390;
        int column_x24 = column_x23 + line_width * 60 / 390;
        int column_x25 = 0;
        int column_x26 = column_x25+ line_width * 185 / 390;
        int column_x27 = 0;
        int column_x28 = column_x27 + line_width * 185 / 390;
        int column_x29 = column_x28 + line_width * 205 / 390;
        int column_x30 = line_width * 60 / 390;
        int[] column_width = new int[]{column_x0, column_x1, column_x2, column_x3, column_x4, column_x5, column_x6, column_x7, column_x8, column_x9, column_x10, column_x11,
                column_x12, column_x13, column_x14, column_x15, column_x16, column_x17, column_x18, column_x19, column_x20, column_x21, column_x22, column_x23, column_x24, column_x25
        , column_x26, column_x27, column_x28, column_x29, column_x30};
        unit = hight * 1/ 295;
        drawRowContent(myPrinter, column_width, row_heigh);
    }

    /**
     * The grid uses literal positions that equal derived values only at the default scale (146 =
     * row_x2, 507 = hight, 728 = line_width). They therefore do not follow a change to MULTIPLE.
     */
    private void drawRowContent(PrinterInstance myPrinter, int column_x[], int row_y[]) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);
        int line_0_x = column_x[0];
        int line_0_y = 146;
        int line_1_x = 728;
        int line_1_y = 146;
        // The horizontal lines at 146, 216, 316, 436 and 507 mark off four bands: sender,
        // receiver, goods and charges. This first line lands at absolute y 159 after the offset.
        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        line_0_x = column_x[0];
        line_0_y = 216;
        line_1_x = 728;
        line_1_y = 216;
        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        line_0_x = column_x[0];
        line_0_y = 316;
        line_1_x = 728;
        line_1_y = 316;
        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        line_0_x = column_x[0];
        line_0_y = 436;
        line_1_x = 728;
        line_1_y = 436;

        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        line_0_x = column_x[0];
        line_0_y = 507;
        line_1_x = 728;
        line_1_y = 507;

        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        // Left border, running from the first horizontal line down to the last.
        line_0_x = column_x[0];
        line_0_y = 146;
        line_1_x = column_x[0];
        line_1_y = 507;
        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        // Divider at x 110 that separates the heading column from the value column.
        line_0_x = 110;
        line_0_y = 146;
        line_1_x = 110;
        line_1_y = 507;
        vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        // Right border, at the same x as the right end of the horizontal lines.
        line_0_x = 728;
        line_0_y = 146;
        line_1_x = 728;
        line_1_y = 507;
            vectorDrawLine(myPrinter, line_0_x, line_0_y, line_1_x, line_1_y);

        // 运单号
        String code = newBillRecordEntity.getBILL_CODE();
        // CODE128 barcode of the bill code in the area above the grid, starting at x 26 + 354 =
        // 380. Its top is 13 + unit*15 = 28.
        myPrinter.drawBarCode(top_left_x +354, top_left_y +unit * 15,   top_left_x+709, top_left_y, PrinterConstants.PAlign.CENTER,
                PrinterConstants.PAlign.START, 0, 0, code,
                PrinterConstants.PBarcodeType.CODE128, 1, 65, PrinterConstants.PRotate.Rotate_0);

        String text = newBillRecordEntity.getBILL_CODE();
        // Here y is passed as 95 directly rather than offset by top_left_y, unlike the other text
        // calls.
        myPrinter.drawText(top_left_x+336, 95, top_left_x+709, top_left_y, PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = "打印时间:" + DateUtils.getTime();
        // The print time and the stub title share y 133, above the first grid line at absolute
        // 159.
        myPrinter.drawText(top_left_x, top_left_y + 120, top_left_x + 373, top_left_y + 120, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = "收件客户存根联:";
        myPrinter.drawText(top_left_x + 500, top_left_y + 120, top_left_x + 728, top_left_y + 120, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = "寄件方";
        myPrinter.drawText(top_left_x + 20, top_left_y + 168, top_left_x + 110, top_left_y + 168, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        // Java string concatenation prints a null field as the word "null".
        text = newBillRecordEntity.getSEND_MAN() + "  " + newBillRecordEntity.getSEND_MAN_PHONE();
        myPrinter.drawText(top_left_x+ 120, top_left_y + 168, top_left_x + 608, top_left_y + 168, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text =  newBillRecordEntity.getSEND_SITE();
        // Send site in the right part of the sender row, starting at absolute x 634.
        myPrinter.drawText(top_left_x + 608, top_left_y+ 168, top_left_x + 738, top_left_y + 168, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = "收件方";
        myPrinter.drawText(top_left_x + 20, top_left_y + 260, top_left_x + 110, top_left_y + 260, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = newBillRecordEntity.getACCEPT_MAN() + " " + newBillRecordEntity.getACCEPT_MAN_PHONE() + "  "+newBillRecordEntity.getACCEPT_MAN_ADDRESS();
        // The receiver's name, phone and address are joined into one text run at absolute y 260,
        // inside the band between 229 and 329.
        myPrinter.drawText(top_left_x +120, top_left_y + 247, top_left_x + 738, top_left_y + 247, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        text = "货物信息";
        myPrinter.drawText(top_left_x +10, top_left_y +360, top_left_x + 110, top_left_y +360, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24,0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);

        // Goods, receipt and send-date parts are concatenated and drawn as a single text run in
        // the band between 329 and 449.
        String goodsText =     "【" + newBillRecordEntity.getGOODS_NAME() + "】【"+ newBillRecordEntity.getDISPATCH_MODE()+"】"+
                " 件数:" + newBillRecordEntity.getPIECE_NUMBER() + "件"+" 重量:" +  newBillRecordEntity.getSETTLEMENT_WEIGHT() + "KG  超重件数:"+newBillRecordEntity.getOVER_WEIGHT_PIECE();
        String receiptText = " 回单编号:" + newBillRecordEntity.getR_BILLCODE() + " 等通知送货:否" ;
        // Keeps only the text before the first space. For example, "A B" gives "A". A null send
        // date throws a NullPointerException here.
        String sendDateText = " 寄件日期:" +newBillRecordEntity.getSEND_DATE().split(" ")[0];

        text = goodsText + receiptText +sendDateText;

        myPrinter.drawText(top_left_x +120, top_left_y +340, top_left_x + 738, top_left_y +340, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24, 0, 0,0, 0, PrinterConstants.PRotate.Rotate_0);
        text = "收费信息";
        myPrinter.drawText(top_left_x +10, top_left_y +460, top_left_x + 110, top_left_y +460, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24, 0,0, 0,0, PrinterConstants.PRotate.Rotate_0);
        // For "现金" only the insured value is shown. For "到付" the payment type and TOPAYMENT come
        // first. Any other value, including null, prints an empty string, because calling equals
        // on the literal never throws.
        if("现金".equals(newBillRecordEntity.getPAYMENT_TYPE())) {
            text = "保价金额:" +  newBillRecordEntity.getINSURE_VALUE();
        }else if("到付".equals(newBillRecordEntity.getPAYMENT_TYPE())){
            text = newBillRecordEntity.getPAYMENT_TYPE()+":" + newBillRecordEntity.getTOPAYMENT() + " 保价金额:" +  newBillRecordEntity.getINSURE_VALUE();
        }else{
            text = "";
        }
        myPrinter.drawText(top_left_x +120, top_left_y +460, top_left_x + 738, top_left_y +460, PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, text,
                PrinterConstants.LableFontSize.Size_24, 0,0, 0,0, PrinterConstants.PRotate.Rotate_0);

    }

    // inserts a space after every group of three characters, except at the end
    private String slipChar(String str) {
        // For "abcdefg" this gives "abc def g". For "abcdef" it gives "abc def", because the
        // lookahead blocks a trailing space.
        return str.replaceAll(".{3}(?!$)", "$0 ");
    }

    /**
     * Callers pass margin-relative coordinates. Both endpoints are shifted by the origin and drawn
     * with width 1, so (0,146)-(728,146) becomes (26,159)-(754,159).
     */
    private void vectorDrawLine(PrinterInstance myPrinter, int line_0_x, int line_0_y, int line_1_x, int line_1_y) {

        myPrinter.drawLine( line_width_border, line_0_x + top_left_x, line_0_y+ top_left_y, line_1_x + top_left_x, line_1_y + top_left_y, false);
    }
}
