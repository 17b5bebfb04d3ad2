package com.bralaren.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZtdGZIPUtils {

	public static byte[] gZip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		gzip.close();
		return out.toByteArray();
	}

	/**
	 * @param str the gzip bytes held one char per byte (ISO-8859-1)
	 * @param charset charset of the uncompressed text
	 */
	public static String uncompress(String str, String charset) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(str.getBytes("ISO-8859-1")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = gzip.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		gzip.close();
		return out.toString(charset);
	}
}
