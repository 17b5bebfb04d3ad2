package com.bralaren.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * URL-safe Base64 without line breaks. Decoding maps each byte to one char (ISO-8859-1), so
 * binary data such as gzip survives inside the String.
 */
public class ZtdBase64Utils {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public static String encryptBase64Special(byte[] bytes) {
		return Base64.encodeToString(bytes, FLAGS);
	}

	public static String decryptBase64Special(String str) {
		return new String(Base64.decode(str, FLAGS), Charset.forName("ISO-8859-1"));
	}
}
