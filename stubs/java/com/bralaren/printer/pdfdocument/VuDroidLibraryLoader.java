// Stand-in for the PDF renderer's native library loader (plain): the stand-in renderer has no native library.
package com.bralaren.printer.pdfdocument;

public class VuDroidLibraryLoader {

    public static void load() {
    }
}
