/*
 * Shows a six-row home menu, and the title bar carries the user's name and site. Rows with a
 * submenu expand in place into lines of buttons, three per line, each launching the activity whose
 * class name is stored as the button's tag. Rows without one launch a fixed activity chosen by
 * position. names, subNames and item_imgs are parallel by index. mOpenItem, oldPosition and
 * mLastTouchTag together track the one open row, so the previous row can be collapsed and recycled
 * rows are redrawn in the right state. The back key and the title button share a two-press exit.
 */
package com.bralaren.activity.sutong;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.entity.User;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.ViewExpandAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主界面类
 */
public class IndexActivity extends TabBaseActivity {
	//菜单
	private List<String> names;
	/**
	 * An empty map marks a row with no submenu. Keys are button labels and values are full class
	 * names, and LinkedHashMap keeps insertion order as the button order.
	 */
	private List<Map<String, String>> subNames;
	private ImageButton title_back;
	private TextView title_name;
	private ListView mListView;
	private CustomListAdapter mAdapter;
	private boolean isExit;
	// 记录每条选中的菜单文件夹
	public List<Integer> mOpenItem;
	/**
	 * 获取屏幕属性
	 */
	private int mLcdWidth = 0;
	/**
	 * Together with mLcdWidth, used in getView to measure the footer at the screen width less
	 * 10dp.
	 */
	private float mDensity = 0;
	/**
	 * The tag object of the last tapped row that has a submenu, which holds that row's views keyed
	 * by id. It is used to find that row again and, in ExpandAnimationListener, to read its
	 * footer.
	 */
	SparseArray<View> mLastTouchTag = null;
	int oldPosition = -1;// 上次展开的item位置
	View flagView;

	/**
	 * Indexed by list position in getView, so it needs at least as many entries as names.
	 */
	private int[] item_imgs = { 
			R.drawable.rec_item_img,//业务扫描
			R.drawable.record_item_img,
			R.drawable.pro_item_img,//问题件
			R.drawable.signrec_item_img,//签收
			R.drawable.search_item_img,//查询
			R.drawable.msg_item_img
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		findViews();
	}

	private void findViews() {
		//菜单名称初始化
		initNames();
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		
		Resources resources = getResources();
		String name_ = resources.getString(R.string.radioIndex);
		User user = baseApp.getLoginUser();
		// With no logged-in user the title stays at the radioIndex string.
		if (user != null) {
			name_ = user.getEmpName()+ "-" + user.getSiteName();
		}
		title_name.setText(name_);
		title_back.setOnClickListener(viewClick);
		
		mOpenItem = new ArrayList<Integer>();
		mLcdWidth = resources.getDisplayMetrics().widthPixels;
		mDensity = resources.getDisplayMetrics().density;

		mAdapter = new CustomListAdapter(this);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int pos, long ln) {
				boolean hasChild = false; // 是否包含二级子菜单

				hasChild = subNames.get(pos).size() > 0 ? true : false;
				if (hasChild) {
					// Records only pos as open, or no row when pos was open and now collapses, so
					// getView draws at most one row expanded.
					itemStatusChanged(pos);
					// Only a different row needs the previous one collapsed; tapping the same row
					// toggles that row below.
					if (oldPosition != pos) {
						if (mLastTouchTag != null) {
							// The previous row is looked up by its tag object. When it is not
							// found nothing is animated here, and getView will draw it closed
							// because mOpenItem no longer holds it.
							View flagView = adapterView
									.findViewWithTag(mLastTouchTag);
							if (flagView != null) {
								View mLastExpand = flagView
										.findViewById(R.id.footer);
								View mLastImg = flagView
										.findViewById(R.id.expand);
								if (mLastExpand != null
										&& mLastExpand.getVisibility() != View.GONE) {
									// 收起
									ViewExpandAnimation expandAni = new ViewExpandAnimation(
											mLastExpand, 1);
									mLastExpand.startAnimation(expandAni);
									// 箭头图片转向
									RotateAnimation mShrinkAni = new RotateAnimation(
											90, 0, RotateAnimation.RELATIVE_TO_SELF,
											0.5f, RotateAnimation.RELATIVE_TO_SELF,
											0.5f);
									mShrinkAni.setDuration(500);
									mShrinkAni.setFillAfter(true);
									mLastImg.startAnimation(mShrinkAni);
								}
							}
						}
					}

					mLastTouchTag = (SparseArray<View>) view.getTag();
					final View mExpand = view.findViewById(R.id.footer);
					final View mImg = view.findViewById(R.id.expand);
					// GONE means closed: the arrow turns from 0 to 90 degrees and the footer
					// expands (mode 0). Otherwise it turns back and collapses (mode 1).
					if (mExpand.getVisibility() == View.GONE) {
						// 箭头图片转向
						RotateAnimation mShrinkAni = new RotateAnimation(0,
								90, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						mShrinkAni.setDuration(500);
						mShrinkAni.setFillAfter(true);
						mImg.startAnimation(mShrinkAni);
						// 展开
						ViewExpandAnimation expandAni = new ViewExpandAnimation(
								mExpand, 0);
						// The listener scrolls the list to pos once the footer has finished
						// expanding.
						ExpandAnimationListener animationListener = new ExpandAnimationListener();
						animationListener.setPosition(pos);
						expandAni.setAnimationListener(animationListener);
						mExpand.startAnimation(expandAni);
					} else {
						// 箭头图片转向
						RotateAnimation mShrinkAni = new RotateAnimation(90,
								0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						mShrinkAni.setDuration(500);
						mShrinkAni.setFillAfter(true);
						mImg.startAnimation(mShrinkAni);
						// 收起
						ViewExpandAnimation expandAni = new ViewExpandAnimation(
								mExpand, 1);
						ExpandAnimationListener animationListener = new ExpandAnimationListener();
						animationListener.setPosition(pos);
						expandAni.setAnimationListener(animationListener);
						mExpand.startAnimation(expandAni);
					}
					// Example: with oldPosition -1, tapping row 0 sets 0, tapping row 0 again sets
					// -1, and tapping row 3 then sets 3.
					oldPosition = (oldPosition == pos ? -1 : pos);
				} else {

					Intent intent = new Intent();
					// Only rows 1, 2 and 5 have empty maps and reach here. Any other position
					// leaves the component null, so nothing starts.
					switch (pos) {
					case 1:
						intent.setClass(IndexActivity.this, BillRecordActivity.class);
						break;
					case 2:
						intent.setClass(IndexActivity.this, ProblemActivity.class);
						break;
					case 5: //消息列表
						intent.setClass(IndexActivity.this, XGNoticeListActivity.class);
						break;
					}

					if (intent.getComponent() != null) {
						startActivity(intent);
					}
				}

			}
		});
	}

	/**
	 * Linear search. itemStatusChanged keeps at most one entry, so this is at most one comparison.
	 */
	private boolean getItemStatus(int pos) {
		for (int i = 0; i < mOpenItem.size(); i++) {
			if (mOpenItem.get(i) == pos) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: with [2] open, tapping 2 leaves the list empty, while tapping 4 leaves [4].
	 */
	private void itemStatusChanged(int pos) {
		boolean wasOpen = getItemStatus(pos);
		mOpenItem.clear();
		if (!wasOpen) {
			mOpenItem.add(pos);
		}
	}

	/**
	 * The order of names must match the maps added to subNames and the entries of item_imgs.
	 */
	private void initNames() {
		names = new ArrayList<String>();
		names.add("业务扫描");names.add("运单录入");names.add("问题件");
		names.add("签收");names.add("查询");names.add("消息列表");
		
		subNames = new ArrayList<Map<String, String>>();
		
		LinkedHashMap<String, String> scanMenu = new LinkedHashMap<String, String>();
		scanMenu.put("收件扫描", "com.bralaren.activity.sutong.RecActivity");
		scanMenu.put("发件扫描", "com.bralaren.activity.sutong.SendScanActivity");
		scanMenu.put("到件扫描", "com.bralaren.activity.sutong.ComeScanActivity");
		scanMenu.put("派件扫描", "com.bralaren.activity.sutong.DispScanActivity");
		subNames.add(scanMenu);
		LinkedHashMap<String, String> billMenu = new LinkedHashMap<String, String>();
		subNames.add(billMenu);
		LinkedHashMap<String, String> problemMenu = new LinkedHashMap<String, String>();
		subNames.add(problemMenu);
		
		LinkedHashMap<String, String> signMenu = new LinkedHashMap<String, String>();
		signMenu.put("普通签收", "com.bralaren.activity.sutong.SignRecActivity");
		signMenu.put("快捷签收", "com.bralaren.activity.sutong.QuickSignRecActivity");
		subNames.add(signMenu);
		LinkedHashMap<String, String> searchMenu = new LinkedHashMap<String, String>();
		searchMenu.put("区域查询", "com.bralaren.activity.sutong.AreaActivity");
		searchMenu.put("快件跟踪", "com.bralaren.activity.sutong.BillActivity");
		searchMenu.put("自助查询", "com.bralaren.activity.sutong.SearchBillAutoActivity");
		subNames.add(searchMenu);
		LinkedHashMap<String, String> noticeMenu = new LinkedHashMap<String, String>();

		subNames.add(noticeMenu);
		
		
	}
	/**
	 * 子item 的button单击事件
	 */
	View.OnClickListener buttonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent();
				// The tag is the class name set in getView. Exceptions, such as
				// ActivityNotFoundException for an undeclared class, are only printed.
				String classAddress =  (String) v.getTag();
				intent.setClassName(IndexActivity.this, classAddress);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 标题栏按钮设置
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				exit();// 退出程序
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 手机上返回键点击两次退出
	private void exit() {
		// The first press sets isExit and posts a message that clears it after 2000 ms. A second
		// press within that window finishes the activity.
		if (!isExit) {
			isExit = true;
			ToastUtils.show(this, "再按一次退出程序");
			Message msg = handler.obtainMessage();
			handler.sendMessageDelayed(msg, 2000);
		} else {
			finish();
		}
	}

	/**
	 * Created on the UI thread, so the reset runs there; any message clears the flag.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};
	
	public class CustomListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so everything below resets the row's text, icon, buttons and
			// footer state for the new position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.index_item, null);
			}
			
			RelativeLayout mContainer = (RelativeLayout) SimpleViewHolder.get(convertView, R.id.container);
			ImageView icon = (ImageView) SimpleViewHolder.get(convertView, R.id.icon);
			TextView text = (TextView) SimpleViewHolder.get(convertView, R.id.text);
			ImageView expand = (ImageView) SimpleViewHolder.get(convertView, R.id.expand);
			LinearLayout footer = (LinearLayout) SimpleViewHolder.get(convertView, R.id.footer);
			text.setText(names.get(position));
			icon.setImageResource(item_imgs[position]);
			
			boolean hasChild = subNames.get(position).size() > 0 ? true : false;
			// Hides both the arrow and its parent container for rows without a submenu.
			if (!hasChild) {
				expand.setVisibility(View.GONE);
				((View) expand.getParent()).setVisibility(View.GONE);
			}
			
			// 每行三个按钮
			int n = subNames.get(position).size();
			// Rounds up to whole lines, so n=4 gives 2, n=3 gives 1 and n=0 gives none.
			int lineCount = n % 3 == 0 ? (n / 3) : (n / 3 + 1);
			LinearLayout mTaskItemTmp = null;
			Button subButton = null;
			Map<String, String> map = subNames.get(position);
			Set<String> set = map.keySet();
			Iterator<String> it = set.iterator();
			
			// Clears the buttons a recycled view carries from its previous position before
			// refilling.
			footer.removeAllViews();
			for (int line = 0; line < lineCount; line++) {
				mTaskItemTmp = (LinearLayout) mInflater.inflate(R.layout.index_subitem, null);
				footer.addView(mTaskItemTmp);
				// The buttons per line come from index_subitem's child count. Keys fill them in
				// order, and buttons left over after the iterator runs out get no text or tag.
				for (int i = 0; i < mTaskItemTmp.getChildCount(); i++) {
					subButton = (Button) mTaskItemTmp.getChildAt(i);
					if (it.hasNext()) {
						String key = it.next();
						subButton.setText(key);
						subButton.setTag(map.get(key));
					}
					subButton.setOnClickListener(buttonClick);
					
				}
			}
			footer = (LinearLayout) convertView.findViewById(R.id.footer);
			// Example: a width of 1080 px at density 3 gives 1050 px. A height spec of 0 is
			// UNSPECIFIED, so the measured height is the footer's full content height.
			int size = (int) (mLcdWidth - 10*mDensity);
			footer.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), 0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footer.getLayoutParams();
			layoutParams.bottomMargin = -footer.getMeasuredHeight();
			// A closed row hides the footer and keeps a negative bottom margin equal to its
			// height, while an open row shows it with a margin of 0.
			if (!getItemStatus(position)) {
				layoutParams.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
			} else {
				layoutParams.bottomMargin = 0;
				footer.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
	}
	/**
	 * Carries the tapped position so the end of an expand or collapse animation can scroll the
	 * list to that row.
	 */
	class ExpandAnimationListener implements Animation.AnimationListener{
		int position ;
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// mLastTouchTag is set before the animation starts. The list scrolls only when the
			// footer is visible, that is, after an expand.
			if(mLastTouchTag.get(R.id.footer).getVisibility() != View.GONE)
				mListView.smoothScrollToPosition(position);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}
}
