/*
 * Builds one ESC/POS barcode command: getBarcodeData maps the chosen type to a GS k code, then
 * emits GS w for module width, GS h for height, GS H for the text position and GS k with
 * length-prefixed data.
 */
package com.bralaren.printer;

import com.bralaren.printer.PrinterConstants.PBarcodeType;

import java.io.ByteArrayOutputStream;

/**
 * 一维条码指令(GS k)：条码宽度 GS w，高度 GS h，文字位置 GS H(0不打印 1上 2下 3上下)
 */
public class Barcode {

    private PBarcodeType barcodeType;
    private int width;
    private int height;
    private int hriPosition;
    private String content;

    public Barcode(PBarcodeType barcodeType, int width, int height, int hriPosition, String content) {
        this.barcodeType = barcodeType;
        this.width = width;
        this.height = height;
        this.hriPosition = hriPosition;
        this.content = content;
    }

    public byte[] getBarcodeData() {
        int m;
        String data = content;
        // The listed types map to codes 65 to 72; every other type, CODE128 included, uses 73 and
        // gets the {B prefix that selects code set B, so content AB12 is sent as {BAB12 with
        // length 6.
        switch (barcodeType) {
            case UPC_A:
                m = 65;
                break;
            case UPC_E:
                m = 66;
                break;
            case JAN3_EAN13:
                m = 67;
                break;
            case JAN8_EAN8:
                m = 68;
                break;
            case CODE39:
                m = 69;
                break;
            case ITF:
                m = 70;
                break;
            case CODABAR:
                m = 71;
                break;
            case CODE93:
                m = 72;
                break;
            default:
                m = 73;
                data = "{B" + content;
                break;
        }
        // The length byte is taken after encoding, so it counts bytes, not characters.
        byte[] bytes = data.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write(0x77);
        // write(int) sends only the low 8 bits, so width, height and hriPosition are expected to
        // lie in 0 to 255.
        out.write(width);
        out.write(0x1d);
        out.write(0x68);
        out.write(height);
        out.write(0x1d);
        out.write(0x48);
        out.write(hriPosition);
        out.write(0x1d);
        out.write(0x6b);
        out.write(m);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
