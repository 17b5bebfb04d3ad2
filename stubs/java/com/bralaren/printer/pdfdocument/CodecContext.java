// Stand-in for the PDF renderer's codec context (plain; the renderer is not rebuilt): opens documents by file name.
package com.bralaren.printer.pdfdocument;

import android.content.ContentResolver;

public interface CodecContext {

    CodecDocument openDocument(String fileName);

    void recycle();

    void setContentResolver(ContentResolver resolver);
}
