/*
 * Lays out and prints one shipping label for a BillData record on a PrinterInstance. doPrint sets
 * a 780 by 559 dot page, then init derives the printable width and height and hands off to
 * drawRowContent. drawRowContent draws a four-row grid, a CODE128 barcode of the bill code with
 * that code as text beneath it, and text for the sender, receiver, goods and fees. Only after all
 * drawing does doPrint send the page. Every drawing position is an offset from the top-left margin
 * point (26, 13), and the record and context are fixed at construction.
 */
package com.printer.demo.utils;

import android.content.Context;

import com.bralaren.printer.PrinterConstants;
import com.bralaren.printer.PrinterInstance;
import com.bralaren.entity.BillData;
import com.bralaren.util.DateUtils;

/**
 * 描述：标签打印
 */
public class PrintLabelZhuSend {
    public Context mContext;
    /**
     * Scale factor from label units to printer dots; page size, margins and barcode height are all
     * multiples of it, e.g. 60 × 13 = 780 dots wide.
     */
    private static int MULTIPLE = 13;//画图的倍数
    private static final int line_width_border = 1;//边框的线的宽度
    private static final int page_width = MULTIPLE * 60;//画布的横向点位
    private static final int page_height = MULTIPLE * 43;//画布的纵向点位
    public int mNumber;
    int line_width;
    int hight;
    private int unit; // 行高
    private int startX1;//定义x轴起点位置
    private int startX2;//定义x轴终点位置
    // === 单据基本数据
    BillData  newBillRecordEntity;
    // === 默认
    private static final int margin_horizontal = MULTIPLE * 2;//水平页边距
    /**
     * Origin for every drawing offset: 26 dots in from the left edge and, through top_left_y, 13
     * dots down from the top.
     */
    private static final int top_left_x =   margin_horizontal;
    private static final int margin_vertical = MULTIPLE * 1;
    private static final int top_left_y =   margin_vertical;
    /**
     * The record must be set here, because every data field on the label is read from it while
     * drawing.
     */
    public PrintLabelZhuSend(BillData billRecordEntity, Context context) {
        mContext = context;
        this.newBillRecordEntity = billRecordEntity;
    }

    /**
     * The page size is set before any element is placed, and print is called only after all
     * elements are drawn, so they all go out on one page.
     */
    public void doPrint(PrinterInstance mPrinter) {
        mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width, page_height);//打印页面的尺寸
        init(mPrinter);
        // 开始打印
        mPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
    }

    /**
     * 计算坐标参数并绘制单据内容
     */
    public void init(PrinterInstance mPrinter) {
        // line_width = 780 − 2 × 26 = 728 and hight = 559 − 4 × 13 = 507; these equal the right
        // and bottom grid edges written as fixed numbers in drawRowContent.
        line_width = page_width - margin_horizontal * 2;
        hight = page_height - margin_vertical * 4;
        //参数
        int[] startX = new int[]{0, 0,
                //第一行 线
                line_width * 390/390, 0,
                line_width * 390/390, 0,
                line_width * 390/390, 0,
                line_width * 390/390, 0,
                line_width * 390/390, 0,
                0, line_width * 20/390,
                line_width * 20/390,
                line_width * 390/390,
                line_width * 390/390,
                line_width * 180/390,
                line_width * 380/390,
                line_width * 0/390,
                line_width * 200/390,
                line_width * 200/390,
                line_width * 390/390,
                line_width * 250/390,
                line_width * 390/390,
                line_width * 250/390,
                line_width * 390/390,
                0,
                line_width * (185)/390 + 0,
                line_width * (185+20)/390  + line_width * 185/390,
                line_width * (420-360)/390,
        };

        // Integer division: 507 / 295 gives unit = 1, so the barcode's y offset of unit * 15 is 15
        // dots.
        unit = hight * 1 / 295;
        int[] startY = new int[]{0, hight * 85 / 295,
                //第一行 线
                hight * 85 / 295,
                hight * 138 / 295,
                hight * 138 / 295,
                hight * 190 / 295,
                hight * 190 / 295,
                hight * 243 / 295,
                hight * 243 / 295,
                hight * 295 / 295,//占位字符及线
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
                hight * 295 / 295, //占位
                hight * 295 / 295 + hight * 25 / 295,
                hight * 295 / 295 + hight * 25 / 295,
                hight * 295 / 295 + hight * 25 / 295,
                hight * 243 / 295, //占位

        };
        drawRowContent(mPrinter, startX, startY);
    }

    /**
     * 绘制单据内容
     */
    private void drawRowContent(PrinterInstance mPrinter, int[] startX, int[] startY) {//设置单据内容的填充
        mContext.getSharedPreferences("Print",
                Context.MODE_PRIVATE);
        /***************绘制标签内容start***********/

        vectorDrawLine(mPrinter, 0  , 146, 728 , 146 );

        // Horizontal rules at y 146, 216, 316, 436 and 507 (the first is drawn just above) split
        // the frame into four rows: sender, receiver, goods and fees.
        vectorDrawLine(mPrinter, 0  , 216, 728 , 216 );

        vectorDrawLine(mPrinter, 0  , 316, 728 , 316 );

        vectorDrawLine(mPrinter, 0  , 436, 728 , 436 );

        vectorDrawLine(mPrinter, 0  , 507, 728 , 507 );

        // Vertical rules at x 0, 110 and 728 close the frame and set off a 110-dot label column;
        // labels start at x 10 or 20 inside it and values start at x 120.
        vectorDrawLine(mPrinter, 0  , 146, 0 , 507 );

        vectorDrawLine(mPrinter, 110  , 146, 110 , 507 );

        vectorDrawLine(mPrinter, 728  , 146, 728 , 507 );

        //打印条码字符
        String lbStrBarcode = newBillRecordEntity.getBILL_CODE();//条码内容
        //条形码
        mPrinter.drawBarCode(top_left_x + 354, top_left_y+ unit * 15,
                top_left_x+ 709, top_left_y,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START,
                0, 0, lbStrBarcode,
                PrinterConstants.PBarcodeType.CODE128, 1, MULTIPLE * 5, PrinterConstants.PRotate.Rotate_0);//画条码

        // Bill code as readable text at y 95, under the barcode whose top sits at y 28 (13 + 15)
        // and whose height is 65 dots (5 × 13).
        mPrinter.drawText(top_left_x + 336, 95 ,
                top_left_x + 709, top_left_y,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START,
                newBillRecordEntity.getBILL_CODE(),
                PrinterConstants.LableFontSize.Size_24, 0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // Header line at y 133, which sits above the grid's top rule at y 159 (13 + 146).
        mPrinter.drawText(top_left_x,  top_left_y  + 120  ,
                top_left_x + 373,top_left_y  + 120,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                 "打印时间:" + DateUtils.getTime() ,
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 500, top_left_y + 120,
                top_left_x + 728,    top_left_y + 120,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                "发件网点存根联:",
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 20, top_left_y + 168,
                top_left_x + 110,    top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                "寄件方",
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 120, top_left_y + 168,
                top_left_x + 608,    top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                newBillRecordEntity.getSEND_MAN() + "  " + newBillRecordEntity.getSEND_MAN_PHONE(),
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        // Sender site shares the sender row and starts at x 634, exactly where the name-and-phone
        // text box ends (26 + 608).
        mPrinter.drawText(top_left_x + 608, top_left_y + 168,
                top_left_x + 738,    top_left_y + 168,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                newBillRecordEntity.getSEND_SITE(),
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 20 ,top_left_y + 260 ,
                top_left_x+ 110,top_left_y + 260 ,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                "收件方",
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 120 ,top_left_y + 247,
                top_left_x+ 738,top_left_y + 247,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                 newBillRecordEntity.getACCEPT_MAN() + " " + newBillRecordEntity.getACCEPT_MAN_PHONE() + "  " + newBillRecordEntity.getACCEPT_MAN_ADDRESS(),
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 10, top_left_y + 360,
                top_left_x + 110,    top_left_y + 360,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                "货物信息",
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        // Name, dispatch mode, piece count, weight and the fields appended below form one string,
        // drawn in a single call at y 353 in the goods row.
        String goods = "【" + newBillRecordEntity.getGOODS_NAME() + "】【" + newBillRecordEntity.getDISPATCH_MODE() + "】 " +
                "件数:" + newBillRecordEntity.getPIECE_NUMBER() + "件 "+
                "重量:" + newBillRecordEntity.getSETTLEMENT_WEIGHT() + "KG ";

        goods +=  " 超重件数:" + newBillRecordEntity.getOVER_WEIGHT_PIECE();
        goods +=  " 回单编号:" + newBillRecordEntity.getR_BILLCODE();
        goods +=  " 等通知送货:" + "否";
        // Keeps only the part before the first space, e.g. a value of the form "date time" yields
        // just the date; a value with no space is kept whole.
        goods +=  " 寄件日期:" + newBillRecordEntity.getSEND_DATE().split(" ")[0];
        mPrinter.drawText(top_left_x + 120 ,top_left_y + 340,
                top_left_x+ 738 ,top_left_y + 340,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                goods,
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + 10, top_left_y + 460,
                top_left_x + 110,    top_left_y + 460,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                "收费信息",
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);
        // Fee text depends on the payment type. The cash value gives only the insured value. The
        // pay-on-arrival value gives the type and amount, then the insured value. Any other type
        // leaves fee empty, so an empty string is drawn.
        String fee = "";
        if ("现金".equals(newBillRecordEntity.getPAYMENT_TYPE())){
            fee += "保价金额:" + newBillRecordEntity.getINSURE_VALUE(); //收费
        }else if ("到付".equals(newBillRecordEntity.getPAYMENT_TYPE())){
            fee += newBillRecordEntity.getPAYMENT_TYPE() + ":" + newBillRecordEntity.getTOPAYMENT(); //收费
            fee += " 保价金额:" + newBillRecordEntity.getINSURE_VALUE(); //收费

        }

        mPrinter.drawText(top_left_x + 120, top_left_y + 460,
                top_left_x+ 738 ,top_left_y + 460,
                PrinterConstants.PAlign.START, PrinterConstants.PAlign.START,
                fee,
                PrinterConstants.LableFontSize.Size_24, 0,0,0,0, PrinterConstants.PRotate.Rotate_0);

        /***************绘制标签内容end**************/

    }

    /// 每3个字符后插入一个空格(末尾除外)
    private String slipChar(String orignal){
        // Example: "1234567" becomes "123 456 7" and "123456" becomes "123 456", because the
        // lookahead refuses a group of three that ends the string.
        orignal = orignal.replaceAll(".{3}(?!$)", "$0 ");
        return orignal;
    }


    /**
     * Both end points are shifted by the margin origin, e.g. (0,146)-(728,146) is drawn from
     * (26,159) to (754,159) with a 1-dot line.
     */
    private void vectorDrawLine(PrinterInstance mPrinter, int start_x, int start_y, int end_x, int end_y) {
        // 起点坐标和终点坐标均相对于左上角偏移
        mPrinter.drawLine(line_width_border, top_left_x + start_x, top_left_y + start_y,
                top_left_x + end_x, top_left_y + end_y, false);
    }

}
