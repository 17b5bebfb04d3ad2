/*
 * Shows the main menu: a grid of function tiles whose labels and icons come from the parallel
 * arrays item_name_new and item_icon_new, and a tap on a tile opens the screen for that position.
 * On creation it sets the title from the logged-in user. On API 23 and above it then asks for any
 * of six runtime permissions not yet held, and if storage write is then refused it shows a
 * settings dialog. The first tile shows a notice first unless the preference "alerttip" is false.
 * Back must be pressed twice within two seconds to finish.
 */
package com.bralaren.activity.sutong;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.entity.User;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.ToastUtil;
import com.bralaren.widget.DividingGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexActivity2 extends TabBaseActivity implements View.OnClickListener{
	private Context mContext;
	private TextView title_name;
	private ImageButton title_back;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);
		mContext = this;
		
		initViews();
		checkRuntimePermission();
	}
	/**
	 * Used only to match this request's reply in onRequestPermissionsResult; other codes go to the
	 * superclass.
	 */
	private final int REQUEST_CODE_ASK_RUNTIME_PERMISSIONS = 124;
	private void checkRuntimePermission() {
		// Runtime permission requests exist only from API 23; below that, permissions are granted
		// at install, so nothing is asked.
		if (Build.VERSION.SDK_INT < 23) {
			return ;
		}
		List<String> needRequestPermissionList = new ArrayList<>();
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.CAMERA);
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.READ_EXTERNAL_STORAGE);
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.RECORD_AUDIO);
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.ACCESS_COARSE_LOCATION);
		addPermissionIfRequired(needRequestPermissionList, Manifest.permission.ACCESS_FINE_LOCATION);
		// When everything is already held, no request is made, so onRequestPermissionsResult is
		// not called for this code.
		if (needRequestPermissionList.isEmpty()) {
			return ;
		}
		String[] permissions = needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]);
		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_RUNTIME_PERMISSIONS);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(REQUEST_CODE_ASK_RUNTIME_PERMISSIONS == requestCode) {
			// Every key starts at PERMISSION_GRANTED, so a permission missing from
			// the results counts as granted.
			Map<String, Integer> perms = new HashMap<>();
			perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
			// The two arrays are parallel, so grantResults[i] is the answer for permissions[i]. If
			// the request is cancelled both arrays are empty, every key keeps its default and no
			// dialog appears.
			for(int i=0;i<permissions.length;i++) {
				perms.put(permissions[i], grantResults[i]);
			}
			// Only the storage-write result decides whether the dialog appears; the other entries
			// are filled in but never read.
			if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				AlertDialog dlg = new AlertDialog.Builder(this)
						.setMessage("需要存储权限保存正常使用，否则将无法正常使用速通app")
						.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try{
									// Opens this app's own details page in system settings. The
									// package URI selects the app, and any failure to start it is
									// caught so the tap cannot crash the screen.
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.fromParts("package", getPackageName(), null));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).create();
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Returns true when the permission is already held. Callers here ignore the result and rely
	 * only on the list being appended.
	 */
	private boolean addPermissionIfRequired(List<String> needRequestPermissionList, String permission) {
		if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			needRequestPermissionList.add(permission);
			return false;
		} else {
			return true;
		}
	}
	private void initViews(){
		title_name = (TextView) findViewById(R.id.title_name);
		String title = getResources().getString(R.string.radioIndex);
		// With no logged-in user the title stays the resource string; otherwise it becomes
		// employee and site joined by a dash, e.g. "Li-Beijing".
		User user = baseApp.getLoginUser();
		if (user != null){
			title = user.getEmpName() + "-" + user.getSiteName();
		}
		title_name.setText(title);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private long		mExitTime;
	@Override
	public void onBackPressed() {
		// mExitTime starts at 0, so the first press always shows the toast. Example: a press at t,
		// then one at t+1500 ms, finishes; a second press at t+2500 ms shows the toast again and
		// restarts the window.
		if(System.currentTimeMillis() - mExitTime > 2000)
		{
			ToastUtil.showCenterToast(this,"再按一次退出程序");
			mExitTime = System.currentTimeMillis();
		}else{
			finish();
		}
	}
	
	/**
	 * Reads both arrays by grid position. getCount comes from the label array, so item_icon_new
	 * needs at least as many entries.
	 */
	private class MyGridAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return item_name_new.length;
		}
		@Override
		public Object getItem(int position) {
			return item_name_new[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is passed. A reused row is rebound
			// below, so both icon and text must be set on every call.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index2_grid, null);
			}
			final ImageView iv = SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
			
			// setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(getResources().getDrawable(item_icon_new[position]));
			}else {
				iv.setBackgroundDrawable(getResources().getDrawable(item_icon_new[position]));
			}
			TextView tv = SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
			tv.setText(item_name_new[position]);
			return convertView;
		}
	}
	/**
	 * Order must match item_icon_new and the switch cases in itemClickListener, because all three
	 * are keyed by position.
	 */
	private String[] item_name_new = {
			"开单（简）", "开单（全）",
			"收件扫描", "发件扫描", "到件扫描", "派件扫描", 
			"签收操作", "问题件", "快件查询", "区域查询",
			 "标签补打", "充值申请", "派件打印"};
	
	private int[] item_icon_new = {
			R.drawable.index_1, R.drawable.index_10,
			R.drawable.index_2, R.drawable.index_3, R.drawable.index_4, R.drawable.index_5,
			R.drawable.index_6, R.drawable.index_7, R.drawable.index_8, R.drawable.index_4,
			R.drawable.index_11, R.drawable.index_12,R.drawable.index_13};
	/**
	 * Routing is by position, not by label, so reordering item_name_new without changing these
	 * cases opens the wrong screens.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent data = new Intent();
			Log.d("SuTong", "position = " + position);
			switch (position) {
			case 0://开单（简）
				// The default of true means the notice shows until the user picks the "don't show
				// again" button.
				boolean tip = ItemBaseActivity.sp.getBoolean("alerttip", true);
				if(tip){
					showAlterDilaog();
				}else{
					data.setClass(mContext, BillsRecordActivity.class);
					startActivity(data);
				}
				break;
			case 1://开单（全）
				data.setClass(mContext, BillRecordSingleActivity.class);
				startActivity(data);
				break;
			case 2://收件扫描
				data.setClass(mContext, RecActivity.class);
				startActivity(data);
				break;
			case 3://发件扫描
				data.setClass(mContext, SendScanActivity.class);
				startActivity(data);
				break;
			case 4://到件扫描
				data.setClass(mContext, ComeScanActivity.class);
				startActivity(data);
				break;
			case 5://派件扫描
				data.setClass(mContext, DispScanActivity.class);
				startActivity(data);
				break;
			case 6://签收操作
				data.setClass(mContext, SignRecActivity.class);
				startActivity(data);
				break;
			case 7://问题件
				data.setClass(mContext, ProblemActivity.class);
				startActivity(data);
				break;
			case 8://快件查询
				data.setClass(mContext, Bill2Activity.class);
				startActivity(data);
				break;
			case 9://区域查询
				data.setClass(mContext, AreaActivity.class);
				startActivity(data);
				break;
			case 10://标签补打
				data.setClass(mContext, PrintMenuActivity.class);
				startActivity(data);
				break;
			case 11://预付款充值
				data.setClass(mContext, IndexYuFuKuanActivity.class);
				startActivity(data);
				break;
			case 12://派件打印
				data.setClass(mContext, ForecaseMenuActivity.class);
				startActivity(data);
				break;
			default:
				break;
			}
		}
	};
	
	/* 提示框 */
	private void showAlterDilaog(){
		// Both buttons share dialogClick, which tells them apart by the which value.
		AlertDialog.Builder builder =new AlertDialog.Builder(this)
				.setPositiveButton("以后不再提示", dialogClick)
				.setNegativeButton("知道了", dialogClick);
		AlertDialog dialog = builder.create();
		String msg = "此页面录单需K9进行M8补录单";
		dialog.setMessage(msg); 

		// Skips showing a dialog while the activity is finishing, since its window would be going
		// away.
		if(!isFinishing()){
			if(null != dialog && !dialog.isShowing()){
				dialog.show();
			}
		}
	}
	/**
	 * Both buttons open BillsRecordActivity. The positive one also stores alerttip=false with
	 * commit(), a synchronous write, so tile 0 goes straight through from then on. Cancelling the
	 * dialog without a button opens nothing.
	 */
	private DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Intent data = new Intent();
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				//以后不再提示
				ItemBaseActivity.sp.edit().putBoolean("alerttip", false).commit();
				data.setClass(mContext, BillsRecordActivity.class);
				startActivity(data);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				data.setClass(mContext, BillsRecordActivity.class);
				startActivity(data);
				break;
			default:
				break;
			}
		}
	};
}
