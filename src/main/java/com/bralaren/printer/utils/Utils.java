/*
 * Converts bitmaps and text into printer data. Bitmaps become ESC/POS raster bytes (GS v 0) or
 * dot-matrix band bytes (ESC *), and isDark decides which pixels print in each of these
 * conversions. compressBitmap2PrinterBytes scales first and then delegates to bitmap2PrinterBytes.
 * dealContent wraps text into lines using textWidth, the same width rule LabelPrint uses for
 * inverse text.
 */
package com.bralaren.printer.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bralaren.printer.LabelPrint.FontSize;
import com.bralaren.printer.PrinterConstants.LableFontSize;
import com.bralaren.printer.PrinterConstants.PAlign;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 宽于纸宽的图片先按纸宽等比缩小，再转为光栅位图指令
     */
    public static byte[] compressBitmap2PrinterBytes(Bitmap bitmap, PAlign align, int paperWidth) {
        if (bitmap.getWidth() > paperWidth) {
            // Scaling keeps the aspect ratio with integer math and at least 1 row; for example,
            // 800x300 on paper 384 gives a height of 300*384/800 = 144.
            int height = bitmap.getHeight() * paperWidth / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, paperWidth, Math.max(height, 1), true);
        }
        return bitmap2PrinterBytes(bitmap, align, paperWidth);
    }

    /**
     * 光栅位图指令 GS v 0，行宽为纸宽，图片按 align 放在行内，超出纸宽的部分不打印
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, PAlign align, int paperWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int offset = 0;
        if (align == PAlign.CENTER) {
            offset = (paperWidth - width) / 2;
        } else if (align == PAlign.END) {
            offset = paperWidth - width;
        }
        // A picture wider than the paper would give a negative offset, so it is clamped to 0 and
        // starts at the left edge.
        offset = Math.max(offset, 0);
        // Every row spans the whole paper width, not just the picture, so the offset can place it;
        // paper 384 gives 48 bytes per row.
        int bytesPerRow = (paperWidth + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        // Width in bytes and height in dots are sent low byte first, as GS v 0 expects, after mode
        // 0 for normal scale.
        out.write(bytesPerRow % 256);
        out.write(bytesPerRow / 256);
        out.write(height % 256);
        out.write(height / 256);
        for (int y = 0; y < height; y++) {
            // A fresh zeroed row for each line leaves all undrawn dots white.
            byte[] row = new byte[bytesPerRow];
            // Pixels that would fall past the paper width are skipped.
            for (int x = 0; x < width && offset + x < paperWidth; x++) {
                if (isDark(bitmap.getPixel(x, y))) {
                    int px = offset + x;
                    row[px / 8] |= (byte) (0x80 >> (px % 8));
                }
            }
            out.write(row, 0, row.length);
        }
        return out.toByteArray();
    }

    /**
     * 针式打印机位图指令 ESC *，printerType 为 1 时用 24 点双密度，否则 8 点单密度；x 为每行起始的绝对位置
     */
    public static byte[] bitmap2PrinterBytes_stylus(Bitmap bitmap, int printerType, int x) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Type 1 uses 24-dot bands with ESC * mode 33; any other type uses 8-dot bands with mode
        // 0.
        int dots = printerType == 1 ? 24 : 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC 3 sets the line spacing to the band's dot count before the bands are sent, and the
        // ESC 2 at the end restores the default spacing.
        out.write(0x1b);
        out.write(0x33);
        out.write(dots);
        for (int top = 0; top < height; top += dots) {
            // ESC $ moves each band to the absolute position x, sent low byte first.
            out.write(0x1b);
            out.write(0x24);
            out.write(x % 256);
            out.write(x / 256);
            out.write(0x1b);
            out.write(0x2a);
            out.write(printerType == 1 ? 33 : 0);
            // The column count is the bitmap width, sent low byte first.
            out.write(width % 256);
            out.write(width / 256);
            // Each column sends dots/8 bytes with the top pixel in the high bit, and rows past the
            // bottom stay 0; for example, height 30 with 24-dot bands gives two bands, the second
            // holding rows 24 to 29 over white padding.
            for (int col = 0; col < width; col++) {
                for (int b = 0; b < dots / 8; b++) {
                    int value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + b * 8 + bit;
                        if (y < height && isDark(bitmap.getPixel(col, y))) {
                            value |= 0x80 >> bit;
                        }
                    }
                    out.write(value);
                }
            }
            // A line feed advances the paper to the next band.
            out.write(0x0a);
        }
        out.write(0x1b);
        out.write(0x32);
        return out.toByteArray();
    }

    /**
     * 按区域宽度把文字分行。返回 行号 -> {该行宽度(点), 该行文字}；汉字按字高计宽，ASCII 按半个字高
     */
    public static Map<Integer, String[]> dealContent(String content, int areaWidth, int areaHeight,
                                                     LableFontSize fontSize) {
        // Keys run 0, 1, 2 in line order, but HashMap iteration order is not guaranteed, so
        // callers should read by key.
        Map<Integer, String[]> lines = new HashMap<Integer, String[]>();
        if (content == null || content.length() == 0) {
            return lines;
        }
        FontSize size = new FontSize();
        size.getFontAndSize(fontSize);
        // Line height comes from the same font and magnification that label_put_text uses; for
        // example, Size_48 gives 24*2 = 48 dots.
        int height = FontSize.heightOf(size.getFont()) * size.getSize();
        StringBuilder line = new StringBuilder();
        int lineWidth = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            int w = textWidth(String.valueOf(c), height);
            // A newline, or a character that would overflow a non-empty line, closes the current
            // line. A single character wider than the area still gets its own line, and an
            // areaWidth of 0 or less turns wrapping off. Consecutive newlines give empty lines of
            // width 0. For example, width 100 at height 48 puts ABCD (96 dots) on one line and E
            // on the next.
            if (c == '\n' || (areaWidth > 0 && line.length() > 0 && lineWidth + w > areaWidth)) {
                lines.put(lines.size(), new String[]{String.valueOf(lineWidth), line.toString()});
                line.setLength(0);
                lineWidth = 0;
            }
            // The newline itself is neither stored nor measured.
            if (c != '\n') {
                line.append(c);
                lineWidth += w;
            }
        }
        // Trailing text is added only if non-empty, so a final newline adds no extra empty line.
        if (line.length() > 0) {
            lines.put(lines.size(), new String[]{String.valueOf(lineWidth), line.toString()});
        }
        return lines;
    }

    /**
     * 文字打印宽度(点)：ASCII 半个字高，其余一个字高
     */
    public static int textWidth(String text, int fontHeight) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char at or above 0x80 counts a full height, and odd heights lose half a dot for
            // ASCII; at height 24, A中 measures 12+24 = 36.
            width += text.charAt(i) < 0x80 ? fontHeight / 2 : fontHeight;
        }
        return width;
    }

    public static boolean isDark(int color) {
        // Gray uses 30/59/11 weights, and a pixel prints only when alpha is above 127 and gray is
        // below 128, so transparent pixels stay white; pure red gives 255*30/100 = 76 and prints.
        int gray = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
        return Color.alpha(color) > 127 && gray < 128;
    }

    public static String bytesToHexString(byte[] src, int len) {
        StringBuilder sb = new StringBuilder();
        if (src == null) {
            return sb.toString();
        }
        // Output stops at len or at the array end, whichever comes first; each byte prints as two
        // hex digits plus a space, and the trailing space is trimmed.
        for (int i = 0; i < len && i < src.length; i++) {
            sb.append(String.format("%02X ", src[i]));
        }
        return sb.toString().trim();
    }
}
