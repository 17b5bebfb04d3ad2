/*
 * Shows a scanner view without a title bar and returns the decoded text to the caller as the
 * "Code" extra. onCreate registers the activity as the decode listener. onResume and onPause
 * forward to the scanner view, so it runs only while the screen is in the foreground. A decode
 * returns RESULT_OK with the text, and a first back press returns RESULT_CANCELED with an empty
 * code. Both paths finish the activity.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bralaren.scan.OnDecodeCompletionListener;
import com.bralaren.scan.ScannerView;

public class ZXingActivity extends Activity implements OnDecodeCompletionListener {

	private ScannerView scannerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing);
		scannerView=(ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);		
	}
	
	/**
	 * 扫描结束时调用
	 */
	@Override
	public void onDecodeCompletion(String barcodeFormat, String result, Bitmap barcode) {
		Intent rIntent = new Intent();
		// The barcode format and bitmap are not passed back, only the text.
		rIntent.putExtra("Code", result);  
		setResult(RESULT_OK, rIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held back key answers only once. Other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent rIntent = new Intent();
			rIntent.putExtra("Code", ""); 
			setResult(RESULT_CANCELED, rIntent);
			finish();
			return true;
		}
		return false;
	}
}
