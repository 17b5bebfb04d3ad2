/*
 * Printer connection: open, read or write byte buffers, then close.
 */
package com.bralaren.printer;

public interface BasePrinterPort {

	boolean open();
	int read(byte[] read_buffer);
	int write(byte[] write_buffer);
	void close();
	
}
