package com.bralaren.util;

import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * Uploads a file to the file server; the server answers "1" when it stored the file.
 */
public class ZtdFileUploadUtils {

	public static String upload(String url, File file, Map<String, String> params) {
		try {
			return HttpClientUtil.upload(url, file, params);
		} catch (Exception e) {
			Log.e("ZtdFileUploadUtils", url + " : " + e);
			return null;
		}
	}
}
