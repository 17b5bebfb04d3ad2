// Stand-in for the PDF renderer's document (plain; the renderer is not rebuilt): opening gives an empty document.
package com.bralaren.printer.codec;

import com.bralaren.printer.pdfdocument.CodecDocument;

public class PdfDocument implements CodecDocument {

    private PdfDocument() {
    }

    public static PdfDocument openDocument(String fileName, String password) {
        return new PdfDocument();
    }
}
