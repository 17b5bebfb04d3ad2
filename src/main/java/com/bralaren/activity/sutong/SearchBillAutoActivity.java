/*
 * Lets the user look up shipment records either by one bill code on the first ViewPager page, or
 * by the logged-in user's site plus a begin/end time window on the second page. The query goes out
 * through SearchBillAutoAsyncTask, and the results come back in onPostExecuteCallBack. The radio
 * group and the pager mirror each other, and searchClick picks the query type from the pager's
 * current page. Results are stored in searchEntities, which the list Adapter and initCount both
 * read. detailClick toggles a shared flag that the Adapter uses to show or hide each row's extra
 * details. Times are chosen in a three-wheel date dialog, built on first use, whose positive
 * button writes into whichever time field opened it.
 */
package com.bralaren.activity.sutong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.asynctask.SearchBillAutoAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.SearchBillAutoEntity;
import com.bralaren.entity.User;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.wheel.widget.StrericWheelAdapter;
import com.bralaren.wheel.widget.WheelView;
import com.bralaren.widget.ViewPagerAdapter;
import com.ztd.crash_mail.CrashHandler;
import com.ztd.crash_mail.SendMail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自助查询
 */
public class SearchBillAutoActivity extends ScanBaseActivity {

	/**
	 * Filled by initContent and used as the wheel choices when the date dialog is first built.
	 * initContent runs in onCreate, so the arrays exist before any time field can be tapped.
	 */
	public static String[] yearContent;
	public static String[] monthContent;
	public static String[] dayContent;
	LayoutInflater inflater;
	TextView title_name;
	ImageButton title_back;
	EditText billCodeEditText;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	ViewPager viewpager;
	List<View> layouts = new ArrayList<View>();
	RadioGroup radioGroup;
	ImageButton scan;
	AutoCompleteTextView site;
	TextView beginTime;
	TextView endTime;
	//时间间隔 3天
	private static final long TIME_INTERVAL = 1000 * 60 * 60 * 24 * 3;
	//时间格式
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	//时间格式正则表达式
	private static final String TIME_REGEX = "\\d{4}-\\d{1,2}-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}:\\d{1,2}";
	AlertDialog timePicker;
	Button search;
	Button detail;
	TextView item_count;
	ListView listview;
	Adapter adapter;
	TextView number_count;
	TextView volume_count;
	TextView weight_count;

	/**
	 * Holds the current result set. It is replaced as a whole on each non-empty reply and is read
	 * by Adapter, initCount and detailClick.
	 */
	List<SearchBillAutoEntity> searchEntities = new ArrayList<SearchBillAutoEntity>();
	//界面属性展示状态
	boolean info_visible = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchbillauto);

		inflater = getLayoutInflater();

		findViews();

		initContent();
		
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		
		//标题
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("自助查询");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		
		View billCodePage = inflater.inflate(R.layout.searchbillauto_page1, null);
		View sitePage = inflater.inflate(R.layout.searchbillauto_page2, null);

		//页面1--运单号查询
		billCodeEditText = (EditText) billCodePage.findViewById(R.id.searchbillauto_billcode);
		scanBillCode = billCodeEditText;
		scan = (ImageButton) billCodePage.findViewById(R.id.searchbillauto_scan);

		//页面2--站点时间查询
		site = (AutoCompleteTextView) sitePage.findViewById(R.id.searchbillauto_site);
		// The site field is prefilled with the logged-in user's site and locked. With no logged-in
		// user it stays empty, which searchClick then rejects on the site page.
		User user = baseApp.getLoginUser();
		String siteName = "";
		if(user != null){
			siteName = user.getSiteName();
		}
		site.setText(siteName);
		site.setEnabled(false);
		beginTime = (TextView) sitePage.findViewById(R.id.searchbillauto_beginTime);
		endTime = (TextView) sitePage.findViewById(R.id.searchbillauto_endTime);
		// Must run after beginTime and endTime are bound, since it writes their default text.
		initTimeRange();
		
		scan.setOnClickListener(viewClick);
		beginTime.setOnClickListener(viewClick);
		endTime.setOnClickListener(viewClick);

		// Order matters: index 0 is the bill-code page and index 1 the site page, matching the
		// page numbers that searchClick and both sync listeners test.
		layouts.add(billCodePage);
		layouts.add(sitePage);

		//统计数量
		item_count = (TextView) findViewById(R.id.item_count);
		//切换组
		radioGroup = (RadioGroup) findViewById(R.id.searchbillauto_radio);
		radioGroup.setOnCheckedChangeListener(radioChecked);

		//ViewPager页面滑动
		viewpager = (ViewPager) findViewById(R.id.searchbillauto_viewpager);
		viewpager.setAdapter(new ViewPagerAdapter(this, layouts));
		viewpager.setOnPageChangeListener(viewPagerChangeListener);
		//查询
		search = (Button) findViewById(R.id.searchbillauto_search);
		//详细
		detail = (Button) findViewById(R.id.searchbillauto_detail);

		search.setOnClickListener(viewClick);
		detail.setOnClickListener(viewClick);

		//列表框
		listview = (ListView) findViewById(R.id.selfhelp_listview);
		adapter = new Adapter();
		listview.setAdapter(adapter);

		//初始化统计数量
		initCount();

	}
	
	/**
	 * 初始化查询时间
	 */
	private void initTimeRange() {
		// The default window runs from yesterday 08:00:00 to today 08:00:00, which is 24 hours and
		// well inside the 3-day limit. Month and day are zero-padded, so month 3 becomes "03".
		Calendar calendar = Calendar.getInstance();
		
		//结束时间
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DATE);
		String strNowMonth = ( nowMonth < 10 ? ("0" + nowMonth) : "" + nowMonth);
		String strNowDay = ( nowDay < 10 ? ("0" + nowDay) : "" + nowDay);
		
		String nowTime = nowYear + "-" + strNowMonth + "-" + strNowDay + " 08:00:00";
		
		//开始时间
		calendar.add(Calendar.DATE, -1);
		
		// Calendar.add rolls across month and year ends, so on the first of a month this yields
		// the last day of the previous month.
		int yesterYear = calendar.get(Calendar.YEAR);
		int yesterMonth = calendar.get(Calendar.MONTH) + 1;
		int yesterDay = calendar.get(Calendar.DATE);
		String strYesterstr = ( yesterMonth < 10 ? ("0" + yesterMonth) : "" + yesterMonth);
		String strYesterDay = ( yesterDay < 10 ? ("0" + yesterDay) : "" + yesterDay);
		
		String yesterTime = yesterYear + "-" + strYesterstr + "-" + strYesterDay + " 08:00:00";
		
		beginTime.setText(yesterTime);
		endTime.setText(nowTime);
	}

	/**
	 * 初始化下拉内容
	 */
	private void initContent() {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		yearContent = new String[3];

		// Three years ending with the current one: for year N the entries are N-2, N-1 and N, so
		// the last index is this year.
		for (int i = 0; i < 3; i++) {
			yearContent[i] = String.valueOf(nowYear - (2 - i));
		}

		monthContent = new String[12];
		for (int i = 0; i < 12; i++) {
			monthContent[i] = String.valueOf(i + 1);
			// Single-digit values get a leading zero, giving "01" to "12" and "01" to "31". Every
			// month offers 31 days.
			if (monthContent[i].length() < 2) {
				monthContent[i] = "0" + monthContent[i];
			}
		}

		dayContent = new String[31];
		for (int i = 0; i < 31; i++) {
			dayContent[i] = String.valueOf(i + 1);
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}
	}
	
	/**
	 * 初始化统计数字
	 */
	private void initCount(){
		
		int totalNum = 0;//总件数
		float weightNum = 0;//总重量
		float volumeNum = 0;//总体积
		
		//统计条数
		int count_items = searchEntities.size();
		// Blank weight, volume or number strings are skipped rather than counted; weights "1.5",
		// "" and "2" sum to 3.5. The totals cover every entry, even past the 100 rows the Adapter
		// shows.
		for(SearchBillAutoEntity entity : searchEntities){
			String weight = entity.getWeight();
			if(!StringUtils.isStrEmpty(weight)){
				weightNum += Float.parseFloat(weight);
			}
			String volume = entity.getVolume();
			if(!StringUtils.isStrEmpty(volume)){
				volumeNum += Float.parseFloat(volume);
			}
			String number = entity.getNumber();
			if(!StringUtils.isStrEmpty(number)){
				totalNum += Integer.parseInt(number);
			}
		}
		
		item_count.setText("共计"
						+ count_items + "条记录，" 
						+ weightNum + "KG，"
						+ volumeNum + "立方米，"
						+ totalNum + "件物品");
		
	}

	/**
	 * 监听滑动改变状态
	 */
	ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			int radioID = R.id.radio_page1;

			// Page 0 checks radio_page1 and any other page checks radio_page2. radioChecked does
			// the reverse, so swiping and tapping keep both controls in step.
			if (position == 0) {
				radioID = R.id.radio_page1;
			} else {
				radioID = R.id.radio_page2;
			}
			radioGroup.check(radioID);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 监听切换状态
	 */
	RadioGroup.OnCheckedChangeListener radioChecked = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			int pageId = 0;

			if (checkedId == R.id.radio_page1) {
				pageId = 0;
			} else {
				pageId = 1;
			}
			viewpager.setCurrentItem(pageId);

		}
	};

	/**
	 * 点击事件监听
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_back:
					finish();
					break;
				case R.id.searchbillauto_scan:
					scan();
					break;
				// Both time fields share one handler. The clicked view is passed on so the dialog
				// knows which field to fill.
				case R.id.searchbillauto_beginTime:
				case R.id.searchbillauto_endTime:
					timePicker((Button) v);
					break;
				case R.id.searchbillauto_search:
					searchClick();
					break;
				case R.id.searchbillauto_detail:
					detailClick();
					break;
			}

		}
	};

	/**
	 * 查询单号后回调填充数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		
		// A null message is treated as a network failure and leaves the current results untouched.
		if(msg == null){
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			return ;
		}
		
		List<SearchBillAutoEntity> list = null;
		
		// A payload that is not a List is caught here and ends up reported as no data.
		try {
			list = (List<SearchBillAutoEntity>)msg.getData();
		} catch (Exception e) { 
		}
		
		// An empty or missing result keeps the previous list on screen. Only a non-empty one
		// replaces searchEntities, refreshes the list and recomputes the totals.
		if(list == null || list.size() <= 0){
			Toast.makeText(this, "未查询到此单号数据", Toast.LENGTH_LONG).show();
		}else{
			searchEntities = list;
			adapter.notifyDataSetChanged();
			Toast.makeText(this, "查询成功", Toast.LENGTH_LONG).show();
			initCount();
		}
	}

	/**
	 * 获取单号
	 */
	@Override
	protected String getBillCode() {

		// Returns null before findViews has bound the field.
		if (billCodeEditText == null) {
			return null;
		}

		return billCodeEditText.getText().toString();
	}

	/**
	 * 扫描添加
	 */
	@Override
	protected void scanComplete() {
		searchClick();
	}

	/**
	 * 扫描二维码回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only SCAN results with RESULT_OK and non-null data are handled. The scanned text is
		// written into the bill-code field first so getBillCode sees it; a passing scanCheck then
		// starts the search.
		if (requestCode == SCAN) {
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}
				String scanStr = data.getStringExtra("Code");
				billCodeEditText.setText(scanStr);
				if (scanCheck(scanStr, false)) {
					scanComplete();
				}
			}
		}
	}

	/**
	 * 查询按钮监听
	 */
	private void searchClick() {

		// The visible page decides the query. Page 0 sends "TYPE_BILL" with the bill code; page 1
		// sends "TYPE_SITE" with the site, begin and end strings.
		int requestType = viewpager.getCurrentItem();

		SearchBillAutoAsyncTask task = new SearchBillAutoAsyncTask(this);

		boolean checkResult = false;
		String beginTimeStr = "";
		String endTimeStr = "";
		String siteName = "";

		try {
			if (requestType == 0) {// 按单号查询
				String billCode = getBillCode();
				checkResult = scanCheck(billCode, false);
				//检测失败 返回
				if(!checkResult){
					return;
				}
				task.execute("TYPE_BILL", billCode);
			} else if (requestType == 1) {// 按站点、时间查询
				beginTimeStr = beginTime.getText().toString();
				endTimeStr = endTime.getText().toString();
				siteName = site.getText().toString();
				
				if(StringUtils.isStrEmpty(siteName)){
					ToastUtils.show(this, "站点信息为空，请输入");
					return ;
				}
				
				// Both times must look like date-time text. The dialog writes two spaces between
				// date and time, which the \s+ in TIME_REGEX accepts.
				if(!beginTimeStr.matches(TIME_REGEX) || !endTimeStr.matches(TIME_REGEX)){
					ToastUtils.show(this, "请选择查询时间范围");
					return ;
				}
				
				// checkTimeInterval shows its own message on rejection, so nothing more is done
				// here when it returns false.
				if(checkTimeInterval(beginTimeStr, endTimeStr)){
					task.execute("TYPE_SITE", siteName,beginTimeStr, endTimeStr);
				}
			}
		} catch (Exception e) {
			// An exception here is not shown to the user. Instead, SendMail sends a report with
			// the page number, that page's inputs and the stack text. For page 0 it records the
			// inherited billCode field, not the local value.
			StringBuilder sb = new StringBuilder();
			String errorInfo = CrashHandler.exceptionToString(e);
			sb.append("SearchBillAutoActivity searchClick\n");
			sb.append("当前页面是 : " + requestType + "\n");
			if(requestType == 0){
				sb.append("billCode info : " + "[billCode:" + (this.billCode) + "],[scanCheck:"+ (checkResult) +"]\n");
			}else if(requestType == 1){
				sb.append("time&site info : " + "[beginTimeStr:" + (beginTimeStr) + "],[endTimeStr:"
					+ (endTimeStr) + "],[siteName:" + (siteName) + "]\n");
			}
			sb.append((errorInfo));
			new SendMail(this, sb.toString()).send();
		}

	}
	
	
	/**
	 * 检测时间间隔
	 */
	private boolean checkTimeInterval(String beginTimeStr, String endTimeStr){	
		
		// Works in epoch milliseconds. Yesterday 08:00 to today 08:00 gives 86,400,000 and is
		// accepted. Exactly 259,200,000 (3 days) is also accepted, since only a larger gap fails.
		// A parse failure returns false with no message.
		try {
			//开始时间
			long beginTime = dateFormat.parse(beginTimeStr).getTime();
			//结束时间
			long endTime = dateFormat.parse(endTimeStr).getTime();
			//时间间隔
			long interval = endTime - beginTime;
			//结束时间早于起始时间
			if(interval < 0){
				ToastUtils.show(this, "结束时间早于起始时间，请重新选择");
				return false;
			}else if(interval > TIME_INTERVAL){
				ToastUtils.show(this, "时间间隔大于3天，请重新选择");
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		
		return true;
	}

	/**
	 * 查看详细监听
	 */
	private void detailClick() {
		// Toggling needs results; with an empty list the flag stays as it is. notifyDataSetChanged
		// re-runs getView, so each row applies the new visibility.
		if (searchEntities.size() > 0) {
			info_visible = !info_visible;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 日期时间选择器
	 */
	private void timePicker(TextView clickTime) {
		// The dialog is built once and reused. Its wheels start at today only on the first opening
		// and afterwards keep the last chosen date.
		if (timePicker == null) {
			createTimePickerDialog();
		}
		
		// The target must be set before showing, because the positive-button handler reads it to
		// decide which field to write.
		dialogClick.setClickedView(clickTime);

		if (! isFinishing() && timePicker != null && ! timePicker.isShowing()) {
			timePicker.show();
		}
	}

	/**
	 * 创建时间选择器
	 */
	private void createTimePickerDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timeView = inflater.inflate(R.layout.time_picker, null);
		Calendar calendar = Calendar.getInstance();

		int month = calendar.get(Calendar.MONTH) + 1;

		int day = calendar.get(Calendar.DATE);

		yearWheel = (WheelView) timeView.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) timeView.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) timeView.findViewById(R.id.daywheel);
		
		// getDimension returns pixels as a float, and the cast drops the fraction.
		int wheelTextSize = (int) getResources().getDimension(R.dimen.time_picker_text_size);
		
		yearWheel.setTEXT_SIZE(wheelTextSize);
		monthWheel.setTEXT_SIZE(wheelTextSize);
		dayWheel.setTEXT_SIZE(wheelTextSize);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(timeView);
		builder.setCancelable(true);
		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// Wheel indexes are zero-based: the last year entry is the current year, and month m or
		// day d sits at index m-1 or d-1.
		yearWheel.setCurrentItem(yearContent.length - 1);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(month - 1);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(day - 1);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		builder.setTitle("选取时间");
		builder.setPositiveButton("确定", dialogClick);
		timePicker = builder.create();

	}
	
	/**
	 * 日期控件点击监听事件
	 */
	TimePickerDialogClick dialogClick = new TimePickerDialogClick();
	
	/**
	 * 日期选择控件监听
	 */
	class TimePickerDialogClick implements android.content.DialogInterface.OnClickListener{

		/**
		 * Set by timePicker before each show and cleared after a write, so a later confirm without
		 * a new tap writes nothing.
		 */
		private TextView clickedView = null;
		
		public TextView getClickedView() {
			return clickedView;
		}

		public void setClickedView(TextView clickedView) {
			this.clickedView = clickedView;
		}


		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			// Only the positive button is registered, but other button codes are ignored anyway.
			if(which != DialogInterface.BUTTON_POSITIVE){
				return ;
			}
			
			if(clickedView == null){
				return ;
			}
			
			StringBuilder builder = new StringBuilder();
			builder.append(yearWheel.getCurrentItemValue()).append("-");
			builder.append(monthWheel.getCurrentItemValue()).append("-");
			builder.append(dayWheel.getCurrentItemValue()).append(" ");
			
			int viewId = clickedView.getId();
			
			// Begin fields get the start of the day and end fields its last second, so picking one
			// date for both covers that whole day. Any other view gets the date alone.
			if(viewId == R.id.searchbillauto_beginTime){
				builder.append(" 00:00:00");
			}else if(viewId == R.id.searchbillauto_endTime){
				builder.append(" 23:59:59");
			}
			
			clickedView.setText(builder.toString());
			clickedView = null;
		}
		
	}


	/**
	 * ListView适配器
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			int size = searchEntities.size();
			// Rows are capped at 100 even when more entries came back, so getView only sees
			// positions below 100.
			if (size >= 100) {
				return 100;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return searchEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused; a new row is inflated only when convertView is missing.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checked_list_item, null);
			}

			TextView billCode = SimpleViewHolder.get(convertView, R.id.search_auto_item_billcode);
			TextView weight = SimpleViewHolder.get(convertView, R.id.search_auto_item_weight);
			TextView volume = SimpleViewHolder.get(convertView, R.id.search_auto_item_volume);
			TextView number = SimpleViewHolder.get(convertView, R.id.search_auto_item_number);
			TextView info = SimpleViewHolder.get(convertView, R.id.search_auto_item_status);

			SearchBillAutoEntity entity = searchEntities.get(position);
			billCode.setText(entity.getBillCode());
			weight.setText(entity.getWeight());
			volume.setText(entity.getVolume());
			number.setText(entity.getNumber());
			info.setText(entity.getScanDate() + "\n" + entity.getContent() 
					+ "\n超长费 : " + entity.getBlOverLong() + "元, 超重费 : "
					+ entity.getBlOverWeight() + "元.");
			
			// Visibility is reset on every bind so recycled rows follow the current info_visible
			// flag.
			info.setVisibility(info_visible ? View.VISIBLE : View.GONE);

			return convertView;

		}

	}

	/**
	 * 重写父类方法，该界面不需要验证单号，返回false，保证类型检测正常执行。
	 */
	@Override
	protected boolean isBillcodeExists(String billCode) {
		return false;
	}
	
}
