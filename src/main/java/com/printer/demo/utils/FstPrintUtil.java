/*
 * Lays out and prints one waybill label page on a zpSDK Bluetooth printer for a single piece of a
 * multi-piece shipment. The constructor keeps the master bill record, a 1-based piece number and
 * the list of sub-bills. doPrint sets the page size, then init derives a grid of 31 points from
 * the page constants and passes it to drawRowContent. drawRowContent draws the table lines through
 * vectorDrawLine, then places text fields and two barcodes at positions taken from that grid,
 * before doPrint prints the page.
 */
package com.printer.demo.utils;

import android.content.Context;

import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.entity.SubBillEntity;

import java.util.List;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class FstPrintUtil {

    private static final int line_width_border = 1;

    /**
     * MULTIPLE is not final, but the constants below are computed once when the class initializes,
     * so assigning it later changes none of them. With 13 the page is 780 by 559 and the grid
     * origin is (26, 13).
     */
    private static int MULTIPLE = 13;
    private static final int page_width = MULTIPLE * 60;
    private static final int page_height = MULTIPLE * 43;
    private static final int margin_horizontal = MULTIPLE * 2;
    private static final int top_left_x = margin_horizontal;
    private static final int margin_vertical = MULTIPLE * 1;
    private static final int top_left_y = margin_vertical;
    /**
     * 1-based index of the piece being printed; it selects list.get(mNumber - 1) and is shown as
     * mNumber/list.size().
     */
    public int mNumber;
    List<SubBillEntity> list;
    public Context mContext;
    NewBillRecordEntity newBillRecordEntity;
    int line_width;
    int hight;

    /**
     * number is the 1-based piece index, and list must hold at least number entries because
     * drawRowContent reads list.get(number - 1) for every piece, piece 1 included.
     */
    public FstPrintUtil(NewBillRecordEntity newBillRecordEntity, Context context, int number, List<SubBillEntity> list) {
        mContext = context;
        mNumber = number;
        this.list = list;
        this.newBillRecordEntity = newBillRecordEntity;
    }

    /**
     * Every drawing call made through init falls between pageSetup and print, so the page size is
     * set before any line, text or barcode is placed.
     */
    public void doPrint(zpBluetoothPrinter myPrinter) {

        // 设置打印纸宽度与打印区域高度
        myPrinter.pageSetup(page_width, page_height);
        init(myPrinter);
        // 开始打印
        myPrinter.print(0, 0);
    }

    public void init(zpBluetoothPrinter myPrinter) {
        // Page width less both side margins: 780 - 52 = 728 at the default sizes.
        line_width = page_width - margin_horizontal * 2;
        // Page height less four vertical margins and a further 20: 559 - 52 - 20 = 487.
        hight = page_height - margin_vertical * 4 - 20;
        // 各表格点的横坐标，相对于左上角
        int[] positionX = {
                0,
                line_width * 180 / 390,
                line_width * 180 / 390 + line_width * 210 / 390,
                0,
                line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 120 / 390,
                line_width * 60 / 390 + line_width * 120 / 390 + line_width * 40 / 390,
                line_width * 60 / 390 + line_width * 120 / 390 + line_width * 40 / 390 + line_width * 170 / 390,
                line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 140 / 390,
                line_width * 60 / 390 + line_width * 140 / 390 + line_width * 20 / 390,
                line_width * 60 / 390 + line_width * 140 / 390 + line_width * 20 / 390 + line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 140 / 390 + line_width * 20 / 390 + line_width * 60 / 390 + line_width * 110 / 390,

                line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 140 / 390,
                line_width * 60 / 390 + line_width * 140 / 390 + line_width * 80 / 390,
                line_width * 60 / 390 + line_width * 140 / 390 + line_width * 80 / 390 + line_width * 110 / 390,
                line_width * 60 / 390,
                line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 65 / 390,
                line_width * 60 / 390 + line_width * 65 / 390 + line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 65 / 390 + line_width * 60 / 390 + line_width * 205 / 390,
                line_width * 60 / 390,
                line_width * 60 / 390 + line_width * 65 / 390,
                line_width * 60 / 390 + line_width * 65 / 390 + line_width * 60 / 390,
                0,
                line_width * 185 / 390,
                0,
                line_width * 185 / 390,
                line_width * 185 / 390 + line_width * 205 / 390,
                line_width * 60 / 390
        };

        // 各表格点的纵坐标，相对于左上角
        int[] positionY = {
                0,
                0,
                0,
                (hight) * 70 / 295,
                (hight) * 70 / 295,
                (hight) * 70 / 295,
                (hight) * 70 / 295,
                (hight) * 70 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295,
                (hight) * 70 / 295 + (hight) * 80 / 295 + (hight) * 40 / 295 + (hight) * 35 / 295 + (hight) * 25 / 295 + (hight) * 25 / 295
        };
        // The two arrays are parallel, so index i names grid point (pX[i], pY[i]) relative to the
        // origin. Each column offset is a share of 390 of line_width and each row offset a share
        // of 295 of hight, and every term is floored separately. For example, 728*60/390 = 112 and
        // 728*40/390 = 74, so pX[6] = 112 + 224 + 74 = 410. The rows come out at y = 0, 115, 247,
        // 313, 370, 411, 452 and 493.
        drawRowContent(myPrinter, positionX, positionY);
    }

    /**
     * Lines are drawn first, then text. vectorDrawLine adds the origin itself, while the drawText
     * calls add top_left_x and top_left_y to the grid values explicitly.
     */
    private void drawRowContent(zpBluetoothPrinter myPrinter, int[] pX, int[] pY) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);
        vectorDrawLine(myPrinter, pX[4], pY[4], pX[7], pY[7]); // 上面的中线
        vectorDrawLine(myPrinter, pX[8], pY[8], pX[12], pY[12]);// 寄件营业部
        vectorDrawLine(myPrinter, pX[13], pY[13], pX[16], pY[16]); // 到件分部
        vectorDrawLine(myPrinter, pX[17], pY[17], pX[21], pY[21]);// 货物类型
        vectorDrawLine(myPrinter, pX[22], pY[22], pX[24], pY[24]);//报到日期

        // Bottom band: a line at y = 452 from x = 0 to 345, the bottom edge at y = 493 across to x
        // = 727, and a left edge joining them at x = 0.
        vectorDrawLine(myPrinter, pX[25], pY[25], pX[26], pY[26]);// 报到编号点
        vectorDrawLine(myPrinter, pX[27], pY[27], pX[29], pY[29]);
        vectorDrawLine(myPrinter, pX[27], pY[27], pX[29], pY[29]);
        vectorDrawLine(myPrinter, pX[25], pY[25], pX[27], pY[27]);

        // Vertical dividers follow, each pair of points sharing an x. This one runs at x = 112
        // from y = 115 down to 452 and separates the label column from the cells.
        vectorDrawLine(myPrinter, pX[4], pY[4], pX[30], pY[30]);
        vectorDrawLine(myPrinter, pX[19], pY[19], pX[23], pY[23]);
        vectorDrawLine(myPrinter, pX[20], pY[20], pX[28], pY[28]);
        vectorDrawLine(myPrinter, pX[9], pY[9], pX[14], pY[14]);
        vectorDrawLine(myPrinter, pX[6], pY[6], pX[10], pY[10]);
        vectorDrawLine(myPrinter, pX[11], pY[11], pX[15], pY[15]);
        // Right border at x = 727, from the first row line at y = 115 to the bottom edge at y =
        // 493.
        vectorDrawLine(myPrinter, pX[7], pY[7], pX[29], pY[29]);

        // 分部名称
        myPrinter.drawText(top_left_x + pX[1] + 25, top_left_y + pY[1], pX[7] - pX[1], pY[7] - pY[1], newBillRecordEntity.getDispatchCenter(), 4, 0, 1, false, false);
        // M8打印
        myPrinter.drawText(top_left_x + pX[7] - 110, top_left_y + pY[1] + 10, 110, pY[7] - pY[1] - 10, "M8打印", 2, 0, 0, false, false);

        // 寄件营业部
        myPrinter.drawText(top_left_x + pX[4], top_left_y + pY[4], pX[10] - pX[4] + 30, pY[10] - pY[4], newBillRecordEntity.getSendSite(), 4, 0, 1, false, false);
        // 始发
        myPrinter.drawText(top_left_x + pX[4], top_left_y + pY[4] + 90, pX[10] - pX[4], pY[10] - pY[4] - 90, newBillRecordEntity.getSendCode(), 3, 0, 1, false, false);


        // 到件分部
        myPrinter.drawText(top_left_x + pX[6], top_left_y + pY[6], pX[12] - pX[6] + 30, pY[12] - pY[6], newBillRecordEntity.getArriveSite(), 4, 0, 1, false, false);
        // 寄达
        myPrinter.drawText(top_left_x + pX[6], top_left_y + pY[6] + 90, pX[12] - pX[6], pY[12] - pY[6] - 90, newBillRecordEntity.getDispatchCode(), 3, 0, 1, false, false);

        //条码
        myPrinter.drawBarCode(pX[30] - 60, top_left_y + pY[30] - 30, list.get(mNumber - 1).getBillCode(), 128, true, 2, 60);
        //订单号
        myPrinter.drawText(top_left_x + pX[8], top_left_y + pY[8], pX[14] - pX[8] + 70, pY[14] - pY[8], newBillRecordEntity.getBillCode(), 3, 0, 0, false, false);
        //重量
        try {
            // Concatenating with "" turns the weight into text, so a value such as 12.5 becomes
            // "12.5".
            String weight = newBillRecordEntity.getWeight() + "";
            // Keeps only the digits before the first dot, so "12.5" prints as 12KG. A text without
            // a dot gives indexOf -1, and substring then throws, which sends control to the catch
            // block.
            weight = weight.substring(0, weight.indexOf("."));
            myPrinter.drawText(top_left_x + pX[8] + pX[14] - 80, top_left_y + pY[8], pX[14] - pX[8] + 100, pY[14] - pY[8], weight + "KG", 3, 0, 0, false, false);
        }catch (Exception e ) {
            e.printStackTrace();
            // On any failure the raw weight is printed after the fallback label instead of being
            // dropped.
            myPrinter.drawText(top_left_x + pX[8] + pX[14] - 80, top_left_y + pY[8], pX[14] - pX[8] + 100, pY[14] - pY[8],"解析异常"+ newBillRecordEntity.getWeight(), 3, 0, 0, false, false);
        }

        //日期
        String substring = "";
        String registerDate = newBillRecordEntity.getRegisterDate();
        // A value shorter than 10 characters prints the fallback text. Otherwise the first 10
        // characters are printed.
        if (registerDate != null && !"".equals(registerDate) && registerDate.length() >= 10){
            // Only the first 10 characters are kept. The null check must come first because
            // length() on null would throw.
            substring = registerDate.substring(0, 10);
        } else {
            substring = "截取异常";
        }
        myPrinter.drawText(top_left_x + pX[11], top_left_y + pY[11], pX[16] - pX[11] + 200, pY[16] - pY[11], substring, 3, 0, 0, false, false);
        // 收件地址
        myPrinter.drawText(top_left_x + pX[13], top_left_y + pY[13], pX[21] - pX[13], pY[21] - pY[13], newBillRecordEntity.getAcceptManAddress(), 3, 0, 0, false, false);
        // 货物类型
        myPrinter.drawText(top_left_x + pX[17], top_left_y + pY[17], pX[23] - pX[17], pY[23] - pY[17], newBillRecordEntity.getSendgoodsType(), 3, 0, 0, false, false);
        // 货物名称

        myPrinter.drawText(top_left_x + pX[19], top_left_y + pY[19], pX[24] - pX[19], pY[24] - pY[19], newBillRecordEntity.getGoodsName(), 3, 0, 0, false, false);

        // 件数：当前件/总件数
        myPrinter.drawText(top_left_x + pX[22], top_left_y + pY[22], pX[26] - pX[22], pY[26] - pY[22], mNumber + "/" + list.size(), 3, 0, 0, false, false);

        //打印时间
        myPrinter.drawText(top_left_x + pX[25] + 18, top_left_y + pY[25] + 6, pX[28] - pX[25], pY[28] - pY[25], JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

        //条码
        String barcode;
        // Piece 1 encodes the master bill code, and every other piece encodes its own sub-bill
        // code from the list.
        if (mNumber == 1) {
            barcode = newBillRecordEntity.getBillCode();
        } else {
            barcode = list.get(mNumber - 1).getBillCode();
        }
        // The barcode height spans from row y = 370 to the bottom edge at 493 less 45, which gives
        // 78 at the default sizes.
        myPrinter.drawBarCode(top_left_x + pX[20] + 8, top_left_y + pY[20] + 15, barcode, 128, false, 2, pY[29] - pY[20] - 45);

        // 主单号加子单后缀
        String subBillCode=list.get(mNumber - 1).getBillCode();
        // split treats the master code as a regular expression and breaks the sub-bill code
        // wherever it matches. For master A100 and sub-bill A100-2 the result is ["", "-2"].
        String[] splitCode = subBillCode.split(newBillRecordEntity.getBillCode());
        String showText = "";
        // No match leaves one element, and a sub-bill equal to the master code leaves zero because
        // trailing empty strings are removed. In both cases the text stays empty.
        if (splitCode.length <= 1) {
            showText = "";
        } else {
            // For the example above this prints "A100 -2", the master code followed by whatever
            // came after its first match.
            showText = newBillRecordEntity.getBillCode() + " " + splitCode[1];
        }

        // Drawn at y = 13 + 493 - 35 = 471, near the bottom edge and below the start of the piece
        // barcode.
        myPrinter.drawText(top_left_x + pX[20] + 10, top_left_y + pY[29] - 35, pX[29] - pX[20] + 200, pY[29] - pY[20], showText, 3, 0, 0, false, false);

    }

    /**
     * Shifts both endpoints by the origin (26, 13) so callers pass grid coordinates directly, and
     * always draws with line_width_border of 1.
     */
    private void vectorDrawLine(zpBluetoothPrinter myPrinter, int x1, int y1, int x2, int y2) {
        myPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, false);
    }


}
