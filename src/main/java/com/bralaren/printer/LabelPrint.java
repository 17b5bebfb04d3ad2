/*
 * Builds CPCL label-mode command strings that a caller concatenates in order: a page header from
 * label_set_page, then lines, boxes, text and barcodes, then label_print. FontSize turns a label
 * font size into a font number and magnification, which label_put_text and Utils.dealContent use
 * to estimate text height and width. bmp2str packs a bitmap into a hex dot string row by row.
 */
package com.bralaren.printer;

import android.graphics.Bitmap;

import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.PRotate;
import com.bralaren.printer.utils.Utils;

/**
 * 标签模式指令(CPCL)，每条指令以 "\r\n" 结束
 */
public class LabelPrint {

    /**
     * 页头：页宽、页高(点)与水平偏移
     */
    public static String label_set_page(int pageWidth, int pageHeight, int offset) {
        // The header takes offset first, 200 200 resolution, page height in dots and quantity 1;
        // for example (576, 400, 0) gives "! 0 200 200 400 1" followed by "PAGE-WIDTH 576".
        return "! " + offset + " 200 200 " + pageHeight + " 1\r\n"
                + "PAGE-WIDTH " + pageWidth + "\r\n";
    }

    public static String label_put_lines(int width, int x, int y, int x1, int y1, boolean transparent) {
        // transparent selects INVERSE-LINE instead of LINE, and the line width is written last,
        // after both end points.
        return (transparent ? "INVERSE-LINE " : "LINE ") + x + " " + y + " " + x1 + " " + y1 + " " + width + "\r\n";
    }

    public static String label_put_box(int width, int x, int y, int x1, int y1) {
        // The box corners (x, y) and (x1, y1) come before the border width.
        return "BOX " + x + " " + y + " " + x1 + " " + y1 + " " + width + "\r\n";
    }

    /**
     * @param font 字库号
     * @param size 放大倍数，大于1时用 SETMAG 放大
     * @param h_just 0左 1中 2右
     * @param inverse 1反色
     */
    public static String label_put_text(int x, int y, String text, int font, int size, PRotate rotate,
                                        int row_space, int h_just, int inverse) {
        // Any rotation other than 90, 180 or 270, including Rotate_0 and null, keeps the plain
        // TEXT command.
        String cmd = "TEXT";
        if (rotate == PRotate.Rotate_90) {
            cmd = "TEXT90";
        } else if (rotate == PRotate.Rotate_180) {
            cmd = "TEXT180";
        } else if (rotate == PRotate.Rotate_270) {
            cmd = "TEXT270";
        }
        StringBuilder sb = new StringBuilder();
        // Justification is set before the text and reset to LEFT afterwards, so it does not carry
        // over to later commands on the same label.
        if (h_just == 1) {
            sb.append("CENTER\r\n");
        } else if (h_just == 2) {
            sb.append("RIGHT\r\n");
        }
        // Magnification is likewise set only around this text and reset with SETMAG 0 0; a size of
        // 1 or less sends no SETMAG.
        if (size > 1) {
            sb.append("SETMAG ").append(size).append(" ").append(size).append("\r\n");
        }
        // The size field of the text command is always 0, so the glyph size comes only from the
        // font number and SETMAG.
        sb.append(cmd).append(" ").append(font).append(" 0 ").append(x).append(" ").append(y)
                .append(" ").append(text).append("\r\n");
        if (size > 1) {
            sb.append("SETMAG 0 0\r\n");
        }
        if (h_just == 1 || h_just == 2) {
            sb.append("LEFT\r\n");
        }
        if (inverse == 1) {
            // The inverse effect is an INVERSE-LINE as thick as the text height across the
            // estimated width; for example, font 24 at size 2 with text AB gives height 48 and
            // width 24+24 = 48, so the band runs from x to x+48.
            int height = FontSize.heightOf(font) * Math.max(size, 1);
            sb.append("INVERSE-LINE ").append(x).append(" ").append(y).append(" ")
                    .append(x + Utils.textWidth(text, height)).append(" ").append(y).append(" ")
                    .append(height).append("\r\n");
        }
        return sb.toString();
    }

    /**
     * @param type 条码类型("128"、"39"...)
     * @param rotate 0横向 1纵向
     * @param text_location 非0时在条码下方打印内容
     */
    public static String label_put_barcode(int x, int y, String text, String type, int rotate, int height,
                                           int text_location) {
        StringBuilder sb = new StringBuilder();
        // Any nonzero text_location turns BARCODE-TEXT on (font 7, size 0, offset 5) just before
        // the barcode and off right after it.
        if (text_location != 0) {
            sb.append("BARCODE-TEXT 7 0 5\r\n");
        }
        // The ratio and narrow-bar fields are fixed at 1 1; rotate 1 picks VBARCODE and any other
        // value stays horizontal.
        sb.append(rotate == 1 ? "VBARCODE " : "BARCODE ").append(type).append(" 1 1 ").append(height)
                .append(" ").append(x).append(" ").append(y).append(" ").append(text).append("\r\n");
        if (text_location != 0) {
            sb.append("BARCODE-TEXT OFF\r\n");
        }
        return sb.toString();
    }

    /**
     * 图片转为逐行的十六进制点阵，深色点为1
     */
    public static String bmp2str(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is rounded up to whole bytes, so width 10 gives 2 bytes and the 6 bits past the
        // edge stay 0.
        int bytesPerRow = (width + 7) / 8;
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && Utils.isDark(bitmap.getPixel(x, y))) {
                        // Bits are packed high bit first, so the pixel at b*8 sets 0x80.
                        value |= 0x80 >> bit;
                    }
                }
                // Rows are appended with no separator, so a reader must know bytesPerRow to split
                // them.
                sb.append(String.format("%02X", value));
            }
        }
        return sb.toString();
    }

    /**
     * 打印当前页，Rotate_180 时倒转打印；份数由页头给出，每页一份
     */
    public static String label_print(PRotate rotate, int copies) {
        // Rotate_180 selects POPRINT, and every other value, null included, gives PRINT.
        return rotate == PRotate.Rotate_180 ? "POPRINT\r\n" : "PRINT\r\n";
    }

    /**
     * 标签字体高度换算为字库号(55: 16点，24: 24点)与放大倍数
     */
    public static class FontSize {

        private int font;
        private int size;

        /**
         * Must run before getFont and getSize, which return 0 until then. Size_24 and Size_32 fall
         * to the default of font 24 at size 1, and Size_64 and Size_72 both give 24 x 3 = 72 dots.
         * A null argument makes the enum switch throw NullPointerException.
         */
        public void getFontAndSize(LableFontSize fontSize) {
            switch (fontSize) {
                case Size_12:
                case Size_16:
                    font = 55;
                    size = 1;
                    break;
                case Size_48:
                    font = 24;
                    size = 2;
                    break;
                case Size_64:
                case Size_72:
                    font = 24;
                    size = 3;
                    break;
                case Size_96:
                    font = 24;
                    size = 4;
                    break;
                default:
                    font = 24;
                    size = 1;
                    break;
            }
        }

        public int getFont() {
            return font;
        }

        public int getSize() {
            return size;
        }

        /**
         * Any font number other than 55 counts as 24 dots high.
         */
        public static int heightOf(int font) {
            return font == 55 ? 16 : 24;
        }
    }
}
