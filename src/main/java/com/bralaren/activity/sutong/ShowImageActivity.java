/*
 * Full-screen viewer for one image, chosen by a string extra passed under imgglag. A value
 * containing "http" is loaded through ImageManager2; any other value is read as a local file path
 * and decoded here. Only the locally decoded bitmap is kept, so onDestroy recycles just that one.
 */
package com.bralaren.activity.sutong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.printer.demo.BaseActivity;
import com.bralaren.util.ZoomImageView.ZoomImageView;
import com.bralaren.util.imageManage.ImageManager2;

public class ShowImageActivity extends BaseActivity implements View.OnClickListener {

	private ZoomImageView ivShow;
	private Bitmap bm = null;
	public static final String imgglag ="imgFlag";
	private ImageButton title_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		initView();
		initData();
	}

	private void initData() {
		String imgFlag = this.getIntent().getStringExtra(imgglag);
		// A plain substring test, so any value containing "http" anywhere takes the remote branch.
		if (imgFlag.contains("http")){
			ImageManager2.getInstance(context).displayImage(ivShow, imgFlag, -1, null);
		}else {
			// decodeFile returns null when the path cannot be decoded, which leaves the view empty
			// and keeps bm null for onDestroy.
			bm=BitmapFactory.decodeFile(imgFlag);
			ivShow.setImageBitmap(bm);
		}
	}

	private void initView() {
		ivShow = (ZoomImageView) findViewById(R.id.iv_show);
		title_back= (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

	}

	// 记得销毁Bitmap
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bm is set only in the file branch; bitmaps loaded through ImageManager2 are never
		// recycled here.
		if (bm!=null){
			bm.recycle();
		}
	}

	@Override
	public void onClick(View view) {
		// The back button is the only view given this listener, so any click closes the viewer.
		finish();
	}
}
