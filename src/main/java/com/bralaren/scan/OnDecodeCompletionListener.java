package com.bralaren.scan;

import android.graphics.Bitmap;

/**
 * 扫描解码完成回调
 */
public interface OnDecodeCompletionListener {

	/**
	 * @param barcodeFormat 条码格式
	 * @param result 条码内容
	 * @param barcode 解码所用画面的灰度缩略图
	 */
	void onDecodeCompletion(String barcodeFormat, String result, Bitmap barcode);
}
