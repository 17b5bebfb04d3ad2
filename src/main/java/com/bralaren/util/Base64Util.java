/*
 * Converts strings and image files to Base64 text and back, and can inflate Base64-wrapped GZIP
 * data into a UTF-8 string. An unknown charset name or a failed file or GZIP read is logged and
 * turned into an empty string or null instead of being thrown.
 */
package com.bralaren.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * base64
 */
public class Base64Util {

    /**
     * 如果charset为空 默认是UTF-8
     */
    public static String base64Encode(String str, String charset) {
        String value = "";
        // A null or empty charset falls back to UTF-8.
        charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;

        byte[] arr = null;
        try {
            // str must be non-null; an unsupported charset name returns an empty string.
            arr = str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
        // DEFAULT wraps the output into 76-character lines with line breaks, including one at the
        // end.
        return Base64.encodeToString(arr, Base64.DEFAULT);

    }

    /**
     * 如果charset为空 默认是UTF-8
     */
    public static String base64Decode(String str, String charset) {
        String value = "";
        charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        // Malformed Base64 throws IllegalArgumentException here, and this method does not catch
        // it.
        byte[] arr = Base64.decode(str, Base64.DEFAULT);
        try {
            value = new String(arr, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
        return value;

    }

    /**
     * 解码base64后再做GZIP解压，结果按UTF-8编码
     */
    public static String base64Decode(String param) {

        byte[] value = Base64.decode(param, Base64.DEFAULT);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                value);
        GZIPInputStream gzip = null;
        try {
            // The constructor reads the GZIP header right away, so input that is not GZIP fails
            // here and the method returns an empty string.
            gzip = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[256];
            int n = 0;
            // read returns -1 at the end of the data; each chunk of up to 256 bytes is copied
            // through unchanged.
            while ((n = gzip.read(buffer)) >= 0) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            return byteArrayOutputStream.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // When the constructor failed, gzip is still null; the empty catch below absorbs
                // the resulting NullPointerException.
                gzip.close();
                byteArrayInputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64(String path) {
        // A null or empty path returns null, and a missing or unreadable file also returns null
        // after logging.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The array is sized by available(), which for a file stream is the number of bytes left
        // in the file. NO_CLOSE only affects Base64 output streams, so the string is line-wrapped
        // the same way as DEFAULT.
        try {
            is = new FileInputStream(path);
            // 创建一个字符流大小的数组。
            data = new byte[is.available()];
            // 写入数组
            is.read(data);
            // 对给定的字节数组进行Base64编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 返回Base64编码过的字节数组字符串
        return result;
    }
}
