/*
 * Base activity for single business screens. onCreate registers the screen with the application,
 * loads the current user and the shared "ST_M8" preferences, and measures the screen width. When
 * the application holds no login user, it restores one from the local user table. Subclasses
 * supply getBillCode and the capture hooks: startCapture launches the camera into a file named
 * from the bill code and employee code, onActivityResult clears the application-wide CAPTURING
 * flag, and compressBitmap later shrinks that same file. A lazily built progress dialog and a
 * reusable capture-choice dialog are shown only while the activity is not finishing.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralaren.application.BaseApplication;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 主要抽象出一些单独的页面所需要的的一些重要方法
 */
public abstract class ItemBaseActivity extends FragmentActivity {
	/**
	 * 扫一扫
	 */
	public static final int SCAN = 291;
	/**
	 * 拍照
	 */
	public static final int CAPTURE = 292;
	/**
	 * 主界面下扫一扫
	 */
	public static final int SCAN_SUB = 293;
	/**
	 * 扫一扫并返回
	 */
	public static final int SCAN_RETURN = 294;
	/**
	 * 业务界面下扫一扫
	 */
	public static final int SCAN_DIALOG_SUB = 295;

	/**
	 * Static, so every instance shares one preferences handle and the two flags; each onCreate
	 * re-reads them from the same file.
	 */
	public static SharedPreferences sp;
	public static boolean notCap, requiredBT;
	/**
	 * captureFolder is empty until a subclass sets it; startCapture creates the folder if missing
	 * and stores the full photo path in captureFile, which compressBitmap later rewrites.
	 */
	protected String captureFolder = "";
	protected String captureFile = "";
	protected String billCode = "";
	protected int opType;
	public ProgressDialog progressDialog;

	BaseApplication baseApp;
	User user;
	Context context;
	private AlertDialog captureDialog;
	private ProgressDialog dialog;
	/**
	 * 判断界面进行的某些操作是否在执行中。避免重复提交
	 */
	boolean isOperating = false;
	protected int screenWidth = 0;

	public boolean isOperating() {
		return isOperating;
	}

	public void setOperating(boolean operating) {
		isOperating = operating;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * Implemented by each subclass to receive the Message produced by its background work.
	 */
	public abstract void onPostExecuteCallBack(Message<?> result);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		baseApp = (BaseApplication) getApplication();
		baseApp.addActivity(this);
		user = CommonUtils.getUser(this);
		sp = getSharedPreferences("ST_M8", Context.MODE_PRIVATE);
		notCap = sp.getBoolean("notCap", false);
		requiredBT = sp.getBoolean("requireBT", false);
		// screenWidth starts at 0, so the display width in pixels is measured once in each new
		// instance.
		if (screenWidth == 0) {
			WindowManager wm = this.getWindowManager();
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			screenWidth = outMetrics.widthPixels;
		}
		// Falls back to the first row of the local user table when the application has no login
		// user; a null or empty list leaves it unset.
		if (baseApp.getLoginUser() == null) {
			TabUserDao tabUserDao = new TabUserDao(this);
			List<User> users = tabUserDao.find();
			User user = null;
			if (users != null && users.size() > 0) {
				user = users.get(0);
				baseApp.setUser(user);
			}
		}
		progressDialog = new ProgressDialog(this);
	}

	/**
	 * Returns true when the whole string matches any one alternative, and false for null. For
	 * example "168123456789" matches the 168 prefix plus nine digits, and any string of 8 to 15
	 * digits matches the plain numeric rule whatever its prefix.
	 */
	public boolean isBillcodeMatchs(String barCode) {
		if (barCode == null) {
			return false;
		}
		return barCode
				.matches("^((168|169|166|268|821|2|6|688|689|368|568|696|699|333|555|7|CCC)[0-9]{9})$|^((88|8)[0-9]{10})$|^((98|96|60)[0-9]{12})$|^((C|B)[0-9]{7,9})$|^((YC|28|1|ZD|AN|an|AW|aw|AF)[0-9]{7,8})$|^((K|H|8|Q|S|D)[0-9]{7})$|^(6[0-9]{13})$|^((5|4|3)[0-9]{9,11})$|^([0-9]{8,15})$|^((A|a|AJ)[0-9]{7,8})$|^([0-9]{15}[-]{1}[0-9]{1}[-]{1}[0-9]{1})$|^(00[0-9]{13}[-]{1}[0-9]{2}[-]{1}[0-9]{2})$|^(00[0-9]{13}[-]{1}[0-9]{1}[-]{1}[0-9]{2})$|^(00[0-9]{13}[-]{1}[0-9]{2}[-]{1}[0-9]{1})$|^([0-9]{15}-[A-Z0-9]{1,2}-[A-Z0-9]{1,2})$|^((852|JX)[0-9]{7,9})$|^((JX)[0-9]{7,9}[-]{1}[0-9]{1,3}[-]{1}[0-9]{1,3})$|^((DT)[0-9]{9}[A-Z]{2})$|^((316)[A-Z]{1}[0-9]{9})$|^(8[0-9]{16})$|^(2[0-9]{14})$|^(1[0-9]{11})$|^(8[0-9]{12})$|^(2[0-9]{10})$|^([0-9]{17})$|^([0-9]{15})$");
	}

	protected void startCapture() {
		// getBillCode returns an empty string in this class, so capture only proceeds in
		// subclasses that override it.
		billCode = getBillCode();
		if (StringUtils.isStrEmpty(billCode)) {
			ToastUtils.show(this, "请先输入快递单号");
			return;
		}
		// External storage must be mounted because the photo is written to a file path there.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			ToastUtils.show(this, "请插入SDCard");
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(captureFolder);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Name is <billCode>_<empCode>.jpg; for example, bill 123456789012 and employee 0012 give
		// 123456789012_0012.jpg.
		StringBuilder fileName = new StringBuilder();
		User user = baseApp.getLoginUser();
		if (user != null) {
			fileName.append(billCode + "_" + user.getEmpCode() + ".jpg");
		}
		file = new File(file, fileName.toString());
		captureFile = file.getAbsolutePath();
		if (android.os.Build.VERSION.SDK_INT >= 24) {
			ContentValues value = new ContentValues(1);
			value.put(MediaStore.Images.Media.DATA, captureFile);
			Uri uri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		startActivityForResult(intent, CAPTURE);
		// Set after launching; onActivityResult clears it for CAPTURE whatever the result code.
		BaseApplication.CAPTURING = true;
	}

	protected void startScan() {
		startActivityForResult(new Intent(this, ZXingActivity.class), SCAN);
	}

	public void startScan(int requestCode) {
		startActivityForResult(new Intent(this, ZXingActivity.class),
				requestCode);
	}

	/**
	 * Subclasses that override this must call super so CAPTURING is reset after the camera
	 * returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAPTURE) {
			BaseApplication.CAPTURING = false;
		}
	}

	protected String getBillCode() {
		return "";
	}

	/**
	 * The message is set before the finishing check, so the dialog holds the latest text even when
	 * it is not shown.
	 */
	public void showDialog(String msg) {
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(msg);
		if (isFinishing()) {
			return;
		}
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideDialog() {
		if (isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Also assigns the dialog field itself; the dialog can be cancelled with the back key but not
	 * by touching outside.
	 */
	private ProgressDialog getDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The dialog is built once and reused; nothing is shown while the activity is finishing.
	 */
	protected void showCaptureDialog() {
		if (captureDialog == null) {
			createCaptureDialog();
		}
		if (isFinishing()) {
			return;
		}
		if (captureDialog != null && !captureDialog.isShowing()) {
			captureDialog.show();
		}
	}

	private void createCaptureDialog() {
		captureDialog = new AlertDialog.Builder(this)
				.setTitle("运单号已填写，是否要拍照")
				.setMessage("如果不拍照，将会直接保存，如果拍照，将会在拍照后保存")
				.setPositiveButton("拍照后保存", captureDialogClick)
				.setNegativeButton("不拍照，立即保存", captureDialogClick).create();
	}

	/**
	 * One listener serves both buttons: negative calls captureNegative (save now), positive calls
	 * capturePositive (photograph, then save). Both are no-ops here for subclasses to fill.
	 */
	protected DialogInterface.OnClickListener captureDialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				captureNegative();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				capturePositive();
				break;
			default:
				break;
			}
		}
	};

	protected void capturePositive() {

	}

	protected void captureNegative() {

	}

	/**
	 * 拍照后对图片进行压缩
	 */
	public void compressBitmap() {
		// inSampleSize 4 decodes a quarter of the width and height, so a 4000x3000 photo becomes
		// 1000x750. The file is then overwritten in place as JPEG at quality 30. If decoding
		// yields null, for instance when no file exists at captureFile, the file is left as it is.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(
				captureFile, options);
		if(bitmap==null){
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(captureFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Recycled in finally so the pixel memory is released even when writing fails.
			bitmap.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end and resume and pause are paired under the same "base" page name for
		// the analytics agent.
		MobclickAgent.onPageStart("base");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("base");
		MobclickAgent.onPause(this);
	}
	/**
	 * 显示吐司
	 */
	public void toast(String msg) {
		Toast t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		t.show();
	}

	/**
	 * Empty callbacks for list rows; a subclass overrides only the ones it uses.
	 */
	public void onDetailsItemLongClick(int position) {

	}

	public void onImgClick(int position) {

	}

	public void onDetailsClick(int position) {

	}

	public void onFirstColumnSelectedChange(int checkedNum, boolean checked) {

	}
}
