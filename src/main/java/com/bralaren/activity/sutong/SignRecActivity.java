/*
 * Handles waybill sign-off: the user scans or types a bill code and names a signer or takes a
 * photo. The record is saved locally and uploaded later. Each database or network job runs in a
 * SignRecAsyncTask or UpdateDBAsyncTask only after the shared opType field is set.
 * onPostExecuteCallBack switches on that same field to decide how to handle the result, so opType
 * must be set before each task starts. Selecting a list row loads it into the form and turns save
 * into an update, and long-pressing a row offers deletion. An optional server query can require an
 * arrival record before saving.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.asynctask.SignRecAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.constant.Constant;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * 签收
 */
public class SignRecActivity extends ScanBaseActivity {

	EditText signrecBillcode;// 单号
	Button upload;//保存按钮
	DetailsListView signrecList;// 单号列表
	EditText signrecName;// 签收人
	String[] signrecMan;// 签收人列表
	/**
	 * Rows shown in signrecList, in display order; positions from the selection and long-press
	 * callbacks index straight into this list, and a list-load result replaces its contents.
	 */
	public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();// 签收单号集合
	String signrecStr="";
	AlertDialog itemAlert;
	/**
	 * Database id of the row offered for deletion; reset to -1 when the dialog closes or the form
	 * is cleared.
	 */
	int tempId;
	/**
	 * Row being edited while a list row is selected; save() writes the form values back into it.
	 */
	SignRecEntity tempEntity = null;
	ImageButton title_back,title_upload;
	TextView title_name;
	ImageButton saoYiSao,takePhoto;
	/**
	 * Column headers and the matching row-map keys used in fillSignRecListView; both arrays must
	 * keep the same length and order.
	 */
	private String[] titles = { "运单编号" , "签收人" ,"图片"};
	private String[] columns = { "bill_code", "sign_man", "img"};

	/**
	 * Mirrors cbIsDaojian: when true, save() asks the server for an arrival record before storing
	 * anything.
	 */
	private boolean isDaojian = true; // 是否判断到件（默认true：开启判断是否到件，false：关闭）
	private CheckBox cbIsDaojian;
	/**
	 * Set by isDoDaoJian: empty while waiting, "a" on failure or timeout, otherwise the raw JSON
	 * reply; comeFlag is true only when that reply's stauts is 4.
	 */
	private String isComeResult="";
	private boolean comeFlag=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signrec);
		// Photos for this screen go to an M8/SignRec folder on external storage; the path is set
		// before the views are bound.
		captureFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/SignRec";
		findViews();
		
		initSignRecList();
	}

	protected void findViews() {
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("签收");
		title_back = (ImageButton)findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_upload = (ImageButton)findViewById(R.id.title_upload);
		title_upload.setOnClickListener(click);
		
		signrecBillcode = (EditText) findViewById(R.id.signRecBillcode);
		upload = (Button) findViewById(R.id.upload);
		signrecList = (DetailsListView) findViewById(R.id.signrecList);
		
		signrecName = (EditText) findViewById(R.id.signRecNameEt);
		
		signrecMan = Constant.SIGN_MAN;

		// Splits the width 2:2:1 with integer division, e.g. 721 px gives 144 per fifth and widths
		// 288, 288, 144.
		final int[] widths = { (screenWidth / 5) * 2, (screenWidth / 5) * 2, (screenWidth / 5)};
		signrecList.setWidths(widths);
		signrecList.setTitle(titles, columns);

		upload.setOnClickListener(click);
		saoYiSao = (ImageButton)findViewById(R.id.signRec_saoyisao);
		takePhoto = (ImageButton)findViewById(R.id.sign_rec_take_photo);
		
		saoYiSao.setOnClickListener(click);
		takePhoto.setOnClickListener(click);
		
		cbIsDaojian = (CheckBox)findViewById(R.id.cb_isDaojian);
		cbIsDaojian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				isDaojian = isChecked;
				
			}
		});
	}

	@Override
	protected String getBillCode() {
		if (signrecBillcode == null) {
			return null;
		}
		return signrecBillcode.getText().toString();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		// opType holds the code of the task started last: 1 save, 2 upload, 3 delete, 4 list, 6
		// edit, 101 void.
		switch (opType) {
		case 101: // 作废
			ToastUtils.show(SignRecActivity.this,result.getMsg());
			break;
		case 1: // 保存
			// initSignRecList sets opType to 4, so the next callback after this reload is handled
			// as a list result.
			clearAllData();
			initSignRecList();
			String saveMsg = result.getMsg();
			if (!StringUtils.isStrEmpty(saveMsg)) {
				ToastUtils.show(SignRecActivity.this, saveMsg);
			}
			break;
		case 3: // 删除
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		case 2: // 上传
			// Only the upload branch checks for a null result.
			if(result == null){
				ToastUtils.show(this, "网络异常");
				return;
			}
			// VERSION_NEW means the server demands a newer app; the data is a CheckVersion whose
			// URL feeds a forced update, and the form and list are left as they are.
			if(result.getStauts() == Message.VERSION_NEW) {
				UpdateManager um = new UpdateManager(SignRecActivity.this);
				um.setApkUrl(((CheckVersion) result.getData()).getUrl());
				um.forceUpdate();
			}else {
				clearAllData();
				initSignRecList();
				String msg = result.getMsg();
				if (!StringUtils.isStrEmpty(msg)) {
					ToastUtils.show(SignRecActivity.this, msg);
				}
			}
			break;
		case 4: // 列表
			signrecListData.clear();
			try {
				// The cast is unchecked; any failure is swallowed, which leaves the list empty so
				// the no-data view shows.
				List<SignRecEntity> tempList = (List<SignRecEntity>) result.getData();
				if (tempList != null && tempList.size() > 0) {
					signrecListData.addAll(tempList);
				}
			} catch (Exception e) {
			}
			fillSignRecListView(signrecListData);
			break;
		case 6: // 编辑
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		default:
			break;
		}
	}

	private void clearAllData() {
		// Resets the form for a new entry: drops the photo path, re-enables and focuses the bill
		// code field, and forgets the edited and delete-pending rows.
		captureFile = "";
		signrecBillcode.setEnabled(true);
		signrecBillcode.requestFocus();
		signrecBillcode.setText("");
		signrecStr = "";
		tempEntity = null;
		tempId = -1;
	}

	/** 保存数据 */
	protected void save() {
		// Checks run in this order: base scanCheck on the bill code, a non-empty signer, a signer
		// without "本人", and "图片" (whitespace removed first) allowed only when a photo path exists,
		// e.g. "图 片" with no photo is refused; the arrival check comes last.
		String billCode = signrecBillcode.getText().toString();
		signrecStr = signrecName.getText().toString().trim();
		if (!scanCheck(billCode, false))
			return;
		if (StringUtils.isStrEmpty(signrecStr)) {
			ToastUtils.show(SignRecActivity.this, "签收人为空,不能保存");
			signrecName.requestFocus();
			return;
		}
		if(signrecStr.contains("本人")){
			ToastUtils.show(this, "签收禁止录入本人字样");
			signrecName.requestFocus();
			return;
		}
		if (StringUtils.isStrEmpty(captureFile) && signrecStr.replaceAll("\\s+","").contains("图片")) {
			ToastUtils.show(SignRecActivity.this, "签收人非法,不能保存");
			return;
		}
		
		//判断单号是否做到件
		
		if(isDaojian){
			if(!isDaoJian(billCode)){
				return;
			}
		}
		
 
		// With a row selected, the held entity is updated (opType 6); otherwise a duplicate bill
		// code is refused and a new record is inserted (opType 1) from bill code, signer and photo
		// path.
		if (signrecList.isHasSelected()) {
			opType = 6;
			tempEntity.setBillCode(billCode);
			tempEntity.setSignMan(signrecStr);
			tempEntity.setSignRecPicpath(captureFile);
			new UpdateDBAsyncTask(SignRecActivity.this).execute(tempEntity);
		} else {
			if (isBillcodeExists(billCode)) {
				ToastUtils.show(SignRecActivity.this, "此单号已存在，不能重复保存");
				return;
			}
			opType = 1;
			new SignRecAsyncTask(SignRecActivity.this, opType).execute(billCode, signrecStr, captureFile);
		}
	}
	
	
	/**
	 * Blocks the caller for up to 2000 ms on isDoDaoJian, then spins until isComeResult is
	 * non-empty. An exception or timeout from get() sets "a", so the spin ends. Returns true only
	 * when the reply's stauts was 4, and shows a toast on each refusal.
	 */
	private boolean isDaoJian(String billCode){
		this.comeFlag=false;
		this.isComeResult="";
		
		try {
			new isDoDaoJian().execute(billCode).get(2000,TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
			this.isComeResult="a";
		} catch (ExecutionException e) {
			e.printStackTrace();
			this.isComeResult="a";
		} catch (TimeoutException e) {
			this.isComeResult="a";
		}
		// 等待查询结果
		while(this.isComeResult ==null ||this.isComeResult.equals("")){
		}
		
		//超时
		if("a".equals(isComeResult)){
			// "a" stands for a timeout, an interrupt or any failure inside the task, including an
			// unparsable reply.
			ToastUtils.show(SignRecActivity.this, "网络连接超时，不能判断是否做到件");
			return false;
		}	
		
		if(!this.comeFlag){
			ToastUtils.show(SignRecActivity.this, "此单号未做到件,不能签收");
			return false; 
		}else{
			return true;
		}
	}

	/** 上传数据 */
	protected void upload() {
		// Runs the upload task; its result is handled by the case 2 branch.
		opType = 2;
		new SignRecAsyncTask(SignRecActivity.this, opType).execute("");
	}

	/** 初始化列表信息 */
	private void initSignRecList() {
		opType = 4;
		new SignRecAsyncTask(SignRecActivity.this, opType).execute("");
	}

	/** 填充签收列表 */
	private void fillSignRecListView(List<SignRecEntity> tempList) {
		// Tests the field rather than the parameter; the only caller passes the field, so the two
		// agree.
		if (signrecListData == null || signrecListData.size() <= 0) {
			signrecList.noData();
			return;
		}
		List<Map<String, CharSequence>> model = new ArrayList<Map<String, CharSequence>>();
		Map<String, CharSequence> rowmap = null;
		for (SignRecEntity bean : tempList) {
			rowmap = new HashMap<String, CharSequence>();
			rowmap.put(columns[0], bean.getBillCode());
			rowmap.put(columns[1], bean.getSignMan());
			// The image column shows 有 or 无 depending on whether a photo path is stored, not the
			// path itself.
			String picState = StringUtils.isStrEmpty(bean.getSignRecPicpath()) ? "无" : "有";
			rowmap.put(columns[2], picState);
			model.add(rowmap);
		}
		signrecList.setModel(model, -1, true, true);
	}

	@Override
	protected boolean isBillcodeExists(String billCode) {
		// Queries the local tab_signrec table; any row with the same bill code counts as a
		// duplicate.
		SignRecDao dao = new SignRecDao(SignRecActivity.this);
		List<SignRecEntity> tempList = dao.rawQuery("select * from tab_signrec where bill_code=?", new String[] { billCode });
		if (tempList != null && tempList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN) {
			// 扫一扫返回结果
			if (resultCode == RESULT_OK && data != null) {
				// The scanner returns the code under the "Code" extra; scanComplete does nothing
				// here, so nothing is saved automatically.
				String billCode = data.getStringExtra("Code"); //单号
				signrecBillcode.setText(billCode);
				scanComplete();
			}
		} else if(requestCode == CAPTURE) {
			if(resultCode == RESULT_OK) {
				// On a new entry, a successful photo names the signer "图片上传" and saves at once.
				// Because captureFile is non-empty, the "图片" rule in save() lets this through. The
				// file is then sent on a plain background thread, and its reply is only logged.
				compressBitmap();
				if(!signrecList.isHasSelected()) {
					signrecStr="图片上传";//如果是图片，那么签收人为图片上传
					signrecName.setText(signrecStr);
					save();
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = HttpClientUtil.uploadNewFile(captureFile, "http://203.0.113.10:5889/AndroidService/pic/uploadSignPic.do");
						Log.i("TAG", result + "-----");
					}
				}).start();
			}else {// 拍摄失败，提示输入签收人
				// With the path cleared, the next save needs a typed signer that does not contain
				// "图片".
				captureFile = "";
				ToastUtils.show(this, "图片拍摄失败，请输入签收人");
				signrecName.requestFocus();
			}
		}
	}
	
	@Override
	protected void capturePositive() {
		// The positive choice starts the camera; the negative one saves without a photo.
		startCapture();
	}
	
	@Override
	protected void captureNegative() {
		save();
	}

	@Override
	public void onFirstColumnSelectedChange(int id, boolean selected) {
		// Selecting copies the row into the form and locks the bill code, so only the signer and
		// photo can change; deselecting clears the form.
		SignRecEntity tempSRE = signrecListData.get(id);
		if (tempSRE == null)
			return;
		if (selected) {// 选中
			signrecBillcode.setText(tempSRE.getBillCode());
			signrecBillcode.setEnabled(false);
			captureFile = tempSRE.getSignRecPicpath();
			signrecName.setText(tempSRE.getSignMan());
			tempEntity = tempSRE;
		} else { // 取消选中
			signrecBillcode.setEnabled(true);
			clearAllData();
		}
	}

	int getSpinnerIndex(String recMan) {
		// Returns the index of recMan in the signer list, or 0 when it is absent, so a miss looks
		// like the first entry.
		for (int k = 0; k < signrecMan.length; k++) {
			if (recMan.equals(signrecMan[k])) {
				return k;
			}
		}
		return 0;
	}

	/** 签收编辑 */
	@Override
	public void onDetailsItemLongClick(int position) {
		SignRecEntity tempSRE = signrecListData.get(position);
		if (tempSRE == null) {
			return;
		} else {
			tempId = tempSRE.getId();
		}
		// The dialog is built once and reused; each long-press only resets its title and message
		// with the bill code, signer and sign date.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick).setNegativeButton("取消", dialogClick).create();
		}
		
		itemAlert.setTitle(tempSRE.getBillCode());
		itemAlert.setMessage("签收人 : " + tempSRE.getSignMan() + "\n签收时间 : " + tempSRE.getSignDate());
		if (!isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
			itemAlert.show();
		}
	}
	
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the delete button starts a task (opType 3, with the id as a string); both
			// buttons then reset tempId.
			if(which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				new SignRecAsyncTask(SignRecActivity.this, opType).execute(String.valueOf(tempId));
			}
			tempId = -1;
		}
	};
	
	/** 点击事件 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.title_upload:
				upload();
				break;
			case R.id.signRec_saoyisao:
				startScan();
				break;

			case R.id.sign_rec_take_photo:
				startCapture();
				break;
			// The save and upload buttons both save the current entry; only the title-bar upload
			// button uploads.
			case R.id.save:
				save();
				break;
			case R.id.upload:
				save();
				break;
			default:
				break;
			}
		}
	};
	
	private void createRecNamePopup() {
		// Builds a list of the preset names from Constant.SIGN_MAN; tapping one fills the signer
		// field.
		View popLayout = LayoutInflater.from(this).inflate(R.layout.signman_popup_list, null);
		
		WindowManager wm = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int widths = outMetrics.widthPixels / 2;
		
		ListView recManList = (ListView)popLayout.findViewById(R.id.signman_list);
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, signrecMan);
		recManList.setAdapter(adapter);
		recManList.setOnItemClickListener(listItemClick);
	}

	AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			signrecName.setText(signrecMan[position]);
		}
	};

	@Override
	protected void scanComplete() {
	}
	
	
	/**
	 * Runs the arrival query off the main thread. It reports through the outer fields isComeResult
	 * and comeFlag instead of its return value, which is null.
	 */
	public class isDoDaoJian extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params) {
	        Map<String,String> paraMap = new HashMap<String, String>(); // 请求参数 
	        // The reply must be JSON with an integer stauts; 4 marks an existing arrival record,
	        // and any other value clears comeFlag.
	        paraMap.put("billCode", params[0]);
	        
	        String isComeJson ="";
	        try {
	        	isComeJson =HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/qryCome.do",paraMap);
	        	
	        	Log.i("hxq", "======返回的结果为:"+isComeJson);
	            JSONObject jsonObject = new JSONObject(isComeJson);
	            int stauts = jsonObject.getInt("stauts");
	            if(stauts==4){
	            	isComeResult=isComeJson;
	            	comeFlag=true;
	            }else{
	            	isComeResult =isComeJson;
	            	comeFlag=false;
	            }
	         } catch (Exception e) {
	        	 isComeResult = "a";//超时
	         }
			
			return null;
		}

	}

}
