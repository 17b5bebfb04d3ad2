// Stand-in for the PDF renderer's opened document (plain; the renderer is not rebuilt).
package com.bralaren.printer.pdfdocument;

public interface CodecDocument {
}
