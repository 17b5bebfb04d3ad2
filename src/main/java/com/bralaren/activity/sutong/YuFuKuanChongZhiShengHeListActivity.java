/*
 * Shows a query screen for advance recharge review records, with site, status and start/end time
 * filters, a search button and a three-column table. onCreate binds the views, sets up the table
 * and fills default times through initData. qryData sends the filter texts as a map to an async
 * task. On a response it refills the shared list field, which fillListView turns into rows and
 * onDetailsClick indexes by position. The isOperating flag is set before each request and cleared
 * in onNext, so a new request is dropped while one is running. Returning from the site picker, or
 * resuming with a non-empty site, runs the query again.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.asynctask.AdvanceRechargeAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.SiteDao;
import com.bralaren.dialog.DateTimePickerDialog;
import com.bralaren.entity.AdvanceRechargeEntity;
import com.bralaren.view.PopUpWindow;
import com.bralaren.widget.DetailsListView;
import com.bralaren.widget.SiteAutoCompleteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuFuKuanChongZhiShengHeListActivity extends TabBaseActivity implements
		View.OnClickListener {
	@Bind(R.id.etQrySite)
	AutoCompleteTextView etQrySite;
	@Bind(R.id.ivSiteSelect)
	ImageView ivSiteSelect;
	@Bind(R.id.tvStatus)
	TextView tvStatus;
	@Bind(R.id.btnSearch)
	Button btnSearch;
	/**
	 * Found with findViewById rather than bound. Their texts are sent as beginDate and endDate.
	 */
	TextView tvQueryStartTime, tvQueryEndTime;
	SiteDao siteDao;
	PopUpWindow popUpWindow;
	private ImageButton title_back;
	private ImageButton title_upload;
	/** 标题头 */
	private String[] titles = { "申请时间", "申请网点", "申请状态" };
	/** 列 */
	private String[] columns = { "applyDate", "applySite","status" };
	private DetailsListView dList;
	/**
	 * Holds the last query result. Table row positions map one-to-one onto it, which is what
	 * onDetailsClick relies on.
	 */
	List<AdvanceRechargeEntity> list = new ArrayList<>();
	private TextView title_name;
	private SiteAutoCompleteAdapter siteAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yu_fu_kuan_chong_zhi_sheng_he_list);
		ButterKnife.bind(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("预付款充值审核列表");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_upload = (ImageButton) findViewById(R.id.title_upload);
		title_upload.setVisibility(View.GONE);

		tvStatus.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		tvQueryStartTime = (TextView)findViewById(R.id.tvQueryStartTime);
		tvQueryEndTime = (TextView)findViewById(R.id.tvQueryEndTime);
		tvQueryStartTime.setOnClickListener(this);
		tvQueryEndTime.setOnClickListener(this);
		siteDao = new SiteDao(context);
		ivSiteSelect.setOnClickListener(this);
		// This default status text is sent with the first query unless the user changes it.
		tvStatus.setText("未审核");
		// 初始化查询目的网点列表
		siteAdapter = new SiteAutoCompleteAdapter(context,R.layout.site_auto_item,
				null, new String[] { "siteName","siteCode" },
				new int[] { R.id.site_auto_text });
		etQrySite.setAdapter(siteAdapter);
		// Suggestions appear after a single typed character.
		etQrySite.setThreshold(1);

		dList = (DetailsListView) findViewById(R.id.dList);
		// Integer division gives equal thirds. For example, 1080 px gives 360 each, and 1081 px
		// also gives 360 each, leaving one pixel unused.
		int[] widths = { screenWidth / 3, screenWidth / 3, screenWidth / 3 };
		dList.setWidths(widths);
		dList.setTitle(titles, columns);// 设置列表头，参数有标题数据，列名数据
		// Must come after the time views are looked up, because it writes their texts.
		initData();
		}

	private void qryData() {
		// Drops the call while a request is in flight. onNext clears the flag after the response.
		if (isOperating)
			return;
		setOperating(true);
		AdvanceRechargeAsyncTask<List<AdvanceRechargeEntity>> task = new AdvanceRechargeAsyncTask<>(
				new AbsHttpRespon<List<AdvanceRechargeEntity>>(context) {

					@Override
					public void onSucess(
							HttpFilter<List<AdvanceRechargeEntity>> filter) {
						// On null or empty data the table is cleared to its no-data state and the
						// server message is shown as a toast.
						if (filter.getData() != null && filter.getData().size() > 0) {
							list.clear();
							list.addAll(filter.getData());
							fillListView(list);
						} else {
							list.clear();
							fillListView(list);
							toast(filter.getMsg());
						}
					}

					@Override
					public void onNext() {
						setOperating(false);
					}
				});
		task.setUrl("http://203.0.113.10:5889/AndroidService/m8/qryAdvanceRechargeList.do");
		Map<String, String> map = new HashMap<>();
		map.put("currentSiteName", user.getSiteName());
		map.put("siteName", etQrySite.getText().toString().trim());
		map.put("beginDate",tvQueryStartTime.getText().toString().trim());
		map.put("endDate",tvQueryEndTime.getText().toString().trim());
		// The status filter sends the displayed option text itself, not a code.
		map.put("status",tvStatus.getText().toString().trim());
		task.execute(map);
	}
	
	private void initData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar startCalendar = Calendar.getInstance();
		// Start is yesterday at 08:00:00. Calendar is lenient, so on the 1st day 0 rolls back to
		// the last day of the previous month (for example, March 1 gives the last day of
		// February).
		startCalendar.set(
				startCalendar.get(Calendar.YEAR),
				startCalendar.get(Calendar.MONTH),
				startCalendar.get(Calendar.DAY_OF_MONTH) - 1, 8, 0, 0);
		String formatStartTime = sdf.format(startCalendar.getTime());
		tvQueryStartTime.setText(formatStartTime);
		
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar endCalendar = Calendar.getInstance();
		// End is today at 23:59:59, in the same pattern as the start time.
		endCalendar.set(
				endCalendar.get(Calendar.YEAR),
				endCalendar.get(Calendar.MONTH),
				endCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		String formatEndTime = sdf.format(endCalendar.getTime());
		tvQueryEndTime.setText(formatEndTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			qryData();
			break;
		case R.id.ivSiteSelect:
			Intent it = new Intent();
			it.setClass(context, DestinationSiteActivity.class);
			// This request code must match the one checked in onActivityResult.
			startActivityForResult(it, 10086);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.tvQueryEndTime:
			DateTimePickerDialog t = new DateTimePickerDialog(this);
			t.dateTimePicKDialog(tvQueryEndTime, -1);
			break;
		case R.id.tvQueryStartTime:
			DateTimePickerDialog d = new DateTimePickerDialog(this);
			d.dateTimePicKDialog(tvQueryStartTime, -1);
			break;
		case R.id.tvStatus:
			// This local list shadows the result field and holds only the status options shown in
			// the popup.
			List<String> list = new ArrayList<String>();
			list.add("未审核");
			list.add("审核通过");
			list.add("审核不通过");
			list.add("核销通过");
			list.add("核销不通过");
			popUpWindow = new PopUpWindow(context, tvStatus,list);
			popUpWindow.showPopUpWindow(tvStatus, tvStatus );
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that carries data fills the site and queries at once. onResume
		// then runs and calls qryData again, and the isOperating guard drops that second call
		// while the first is still running.
		if (requestCode == 10086 && resultCode == RESULT_OK) {
			if (null != data) {
				String siteName = data.getStringExtra("siteName");
				etQrySite.setText(siteName);
				qryData();
			}
		}
	}

	private void fillListView(List<AdvanceRechargeEntity> list) {
		if (list != null && list.size() > 0) {
			List<Map<String, CharSequence>> lists = new ArrayList<>();
			AdvanceRechargeEntity vo = null;
			// Rows are built from the field list, which is the object every caller here passes in.
			for (int i = 0; i < this.list.size(); i++) {
				vo = this.list.get(i);
				Map<String, CharSequence> map = new HashMap<>();
				map.put(columns[0], vo.getApplyDate());
				map.put(columns[1], vo.getApplySite());
				map.put(columns[2], vo.getStatus());
				lists.add(map);
			}
			dList.setModel(lists, -1, true, true);
		} else {
			dList.noData();
		}
	}

	@Override
	public void onDetailsClick(int position) {
		super.onDetailsClick(position);
		Intent intent = new Intent(context, YuFuKuanChongZhiShengHeActivity.class);
		// Sends the entity behind the tapped row. The position indexes the field list that filled
		// the table.
		intent.putExtra("data", list.get(position)); 
		intent.putExtra("formWhere", "1");
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, when the site is still empty, so nothing is fetched at
		// startup. After returning from the detail screen with a site entered, the list is
		// refreshed.
		if(!etQrySite.getText().toString().trim().equals("")){
			qryData();
		}
	}
}
