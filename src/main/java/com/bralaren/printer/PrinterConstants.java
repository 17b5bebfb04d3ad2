package com.bralaren.printer;

public class PrinterConstants {

    /**
     * 对齐方式
     */
    public enum PAlign {
        START, CENTER, END
    }

    /**
     * 旋转角度
     */
    public enum PRotate {
        Rotate_0, Rotate_90, Rotate_180, Rotate_270
    }

    /**
     * 标签字体高度(点)，序号与 PrinterInstance.drawText 中的换算一致
     */
    public enum LableFontSize {
        Size_12, Size_16, Size_24, Size_32, Size_48, Size_64, Size_72, Size_96
    }

    /**
     * 标签纸宽度：58mm 384点，80mm 576点，100mm 724点；Size_Custom 保持 setPaperWidth 设置的宽度
     */
    public enum LablePaperType {
        Size_Custom, Size_58mm, Size_80mm, Size_100mm
    }

    /**
     * 条码类型，序号与 PrinterInstance.drawBarCode 中的换算一致
     */
    public enum PBarcodeType {
        CODE128, JAN3_EAN13, JAN8_EAN8, CODE39, CODE93, ITF, CODABAR, UPC_E, UPC_A
    }
}
