/*
 * Camera preview view that feeds each preview frame to a ZXing reader and reports the first
 * decoded barcode. onResume (or start) opens the camera, and the preview starts once both the
 * camera and the surface exist, since surfaceCreated and onResume each check for the other. After
 * a successful decode the view releases the camera before calling the listener. Scanning then
 * stays stopped until onResume or start runs again.
 */
package com.bralaren.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 摄像头预览扫描视图：预览帧交给 ZXing 解码，解出后回调 OnDecodeCompletionListener
 */
public class ScannerView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, Scanner {

	private static final String TAG = "ScannerView";

	private Camera camera;
	/**
	 * Set by the surface callbacks; tells onResume whether the preview can start now or must wait
	 * for surfaceCreated.
	 */
	private boolean hasSurface = false;
	private OnDecodeCompletionListener onDecodeListener;
	/**
	 * One reader is reused for every frame and reset after each decode attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	public ScannerView(Context context) {
		this(context, null);
	}

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes ZXing spend more effort per frame in exchange for better accuracy.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	public void setOnDecodeListener(OnDecodeCompletionListener listener) {
		this.onDecodeListener = listener;
	}

	/**
	 * 打开摄像头并开始接收预览帧
	 */
	public void onResume() {
		// A repeated call keeps the camera already open instead of opening another.
		if (camera != null)
			return;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera failed : " + e.getMessage());
		}
		if (camera == null)
			return;
		// Frames reach onPreviewFrame through this callback, which onPause clears before release.
		camera.setPreviewCallback(this);
		if (hasSurface)
			startPreview();
	}

	/**
	 * 停止预览并释放摄像头
	 */
	public void onPause() {
		if (camera == null)
			return;
		// The callback is cleared before stopping and releasing, so no frame arrives for a
		// released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		// Nulling the field lets a later onResume open the camera again.
		camera = null;
	}

	@Override
	public void start() {
		onResume();
	}

	@Override
	public void stop() {
		onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(getHolder());
			// Only the on-screen preview is turned 90 degrees; frame data passed to onPreviewFrame
			// keeps the sensor orientation, which the rotated retry there handles.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			// A failure here is only logged, and the camera stays open until onPause.
			Log.e(TAG, "start preview failed : " + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not released here; that happens only in onPause.
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames are ignored until a listener is set.
		if (data == null || onDecodeListener == null)
			return;
		// The preview size is read from the parameters on every frame.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Only the luminance plane, the first width*height bytes of the preview data, is used.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result = decode(source);
		if (result == null) {
			// 竖屏预览时条码在画面中是竖的，旋转 90 度再试一次
			byte[] rotated = new byte[size.width * size.height];
			for (int y = 0; y < size.height; y++)
				for (int x = 0; x < size.width; x++)
					rotated[x * size.height + size.height - y - 1] = data[y * size.width + x];
			// Width and height are swapped to match the rotated data.
			source = new PlanarYUVLuminanceSource(rotated, size.height, size.width,
					0, 0, size.height, size.width, false);
			result = decode(source);
		}
		if (result == null)
			return;
		// The thumbnail comes from whichever source decoded, rotated or not.
		Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		// The camera is released before the callback, so a listener that calls start again gets a
		// freshly opened camera.
		onPause();
		onDecodeListener.onDecodeCompletion(result.getBarcodeFormat().toString(), result.getText(), barcode);
	}

	private Result decode(PlanarYUVLuminanceSource source) {
		try {
			// decodeWithState reuses the hints set in the constructor rather than passing them
			// again.
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// A frame with no readable barcode yields null, which triggers the rotated retry or a
			// skip.
			return null;
		} finally {
			// Runs after success and after failure, clearing reader state before the next frame.
			reader.reset();
		}
	}
}
