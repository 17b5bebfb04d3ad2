/*
 * Opens PDF documents through PdfDocument, with the native library loaded once when the class is
 * first used. The resource hooks do nothing here.
 */
package com.bralaren.printer.codec;

import android.content.ContentResolver;

import com.bralaren.printer.pdfdocument.CodecContext;
import com.bralaren.printer.pdfdocument.CodecDocument;
import com.bralaren.printer.pdfdocument.VuDroidLibraryLoader;

public class PdfContext implements CodecContext{
	static {
	    // Runs before any document can be opened.
	    VuDroidLibraryLoader.load();
	}
	
	@Override
	public CodecDocument openDocument(String fileName) {
        // Passes an empty string as the second argument.
        return PdfDocument.openDocument(fileName, "");
	}

	@Override
	public void recycle() {
	}

	@Override
	public void setContentResolver(ContentResolver resolver) {
	}
	
}
