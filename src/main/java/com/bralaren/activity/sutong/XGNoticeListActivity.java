/*
 * Lists stored push notifications from NotificationService in pages of lineSize rows. pageId holds
 * the next page to fetch: the first page loads synchronously, and pull-to-refresh or load-more
 * fetch the next page after a 2-second delay and append it. A broadcast receiver puts newly
 * arrived notifications at the top. A tap opens XGNoticeItemActivity, a long press offers
 * deletion, and an intent from a clicked push notification opens its detail directly. All list
 * changes run on the main thread, through the main-thread handler, broadcast callbacks and UI
 * events.
 */
package com.bralaren.activity.sutong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.StringUtils;
import com.bralaren.widget.zrclist.SimpleFooter;
import com.bralaren.widget.zrclist.ZrcListView;
import com.bralaren.xg.NotificationService;
import com.bralaren.xg.XGNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class XGNoticeListActivity extends ItemBaseActivity {
	private ZrcListView zListView;
	/**
	 * Created on the main thread, so the delayed fetch runnables touch prData and the adapter on
	 * the UI thread.
	 */
	private Handler handler = new Handler();
	private List<XGNotification> prData = new ArrayList<XGNotification>();
	private PRAdapter prAdapter;
	private TextView title_name;
	private ImageButton title_back;
	private LayoutInflater inflater;
	
	private NotificationService notificationService;
	
	// receiver
	private MsgReceiver updateListViewReceiver;

	/**
	 * Passed unchanged as the filter argument of every getScrollData call.
	 */
	private String id = "";
 
	Message m = null; 

	/**
	 * Next page number to request; it advances only after a non-empty page has been appended.
	 */
	private int pageId = 1;
	private static final int lineSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgnotice_resolve_list);

		inflater = getLayoutInflater();
		notificationService = NotificationService.getInstance(this);

		updateListViewReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
		// Unregistered in onDestroy, which pairs with this registration.
		registerReceiver(updateListViewReceiver, intentFilter);

		findViews();
		initFirstPage();
		handleIntent(getIntent());
	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.title_xgnotice);

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		zListView = (ZrcListView) findViewById(R.id.zListView);
		
		// 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        zListView.setFootable(footer);

		// 下拉刷新事件回调（可选）
        zListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        // 加载更多事件回调（可选）
        zListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
		prAdapter = new PRAdapter();
		zListView.setAdapter(prAdapter);
	}

	/**
	 * If page 1 is empty, pageId stays 1 and load-more is not started, so the footer stays idle.
	 */
	private void initFirstPage() {
		this.pageId = 1;
		List<XGNotification> notifications = NotificationService.getInstance(this).getScrollData(pageId, lineSize ,this.id);
		if (notifications != null && notifications.size() > 0) {
			prData.addAll(notifications);
			prAdapter.notifyDataSetChanged();
			
			this.pageId++;
			// Turns on footer loading only once a first page exists to scroll past.
			zListView.startLoadMore();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateListViewReceiver);
		
	}

	private class PRAdapter extends BaseAdapter {
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
		@Override
		public int getCount() {
			return prData.size();
		}

		@Override
		public Object getItem(int position) {
			return prData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			 return true;
		 }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.item_push, null);
			}
			TextView bt = SimpleViewHolder.get(view, R.id.push_title);
			TextView timeText = SimpleViewHolder.get(view, R.id.push_time);
			TextView nr = SimpleViewHolder.get(view, R.id.push_content);
			
			final XGNotification ng = prData.get(position);
			bt.setText(ng.getTitle());
			nr.setText(ng.getContent());
            
			String time = ng.getUpdate_time();
			// Values longer than 18 characters are read as a date in characters 0 to 9 and a time
			// from index 11; a date equal to today's shows only the time, otherwise only the date;
			// shorter or empty values show "未知".
			if(!StringUtils.isStrEmpty(time)&& time.length() > 18){// yyyy-MM-dd HH:mm:ss
				String tStr = time.substring(0, 10);  
				String hms = time.substring(11);
				String today = dateFormate.format(Calendar.getInstance().getTime());
	        	if(today.equals(tStr)){
	        		timeText.setText(hms);
	        	}else{
	        		timeText.setText(tStr);
	        	}
			}
			else{
				timeText.setText("未知");
			}
			// The row position is stored as the view id so the click listener and context menu can
			// map back to prData; the id is reset on each bind, so it follows rows that shift
			// after an insert or delete.
			view.setId(position);
			registerForContextMenu(view);
			view.setOnClickListener(listItemClick);
			return view;
		}
	}

	 private View.OnClickListener listItemClick = new View.OnClickListener() {  
	        public void onClick(View v) {  
	            int index = v.getId(); 				
				XGNotification ng = prData.get(index);   
				showNotifyDetails(ng);
	        }
	 };   

	/**
	 * Fetches the next page rather than reloading page 1, so new rows are appended; an empty
	 * result reports refresh failure with a no-more-messages text.
	 */
	private void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() { 
				List<XGNotification> msg = notificationService.getScrollData(
						pageId, lineSize,id);
				if (msg != null && msg.size() > 0) {
					prData.addAll(msg);
					prAdapter.notifyDataSetChanged();
					zListView.setRefreshSuccess();
					pageId++;
				} else { 
					zListView.setRefreshFail("没有更多的消息");
				}
			}
		}, 2000);
	}

	private void loadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() { 
				List<XGNotification> msg = notificationService.getScrollData(pageId,
						lineSize, id);
				if (msg != null && msg.size() > 0) {
					prData.addAll(msg);
					prAdapter.notifyDataSetChanged();
					zListView.setLoadMoreSuccess();
					pageId++;
				} else {
					zListView.stopLoadMore();
				}
			}
		}, 2000);
	} 

	private void showNotifyDetails(XGNotification ng) {
		Intent intent = new Intent(this, XGNoticeItemActivity.class);
		intent.putExtra("msg_id", ng.getMsg_id());
		intent.putExtra("title", ng.getTitle());
		intent.putExtra("content", ng.getContent()); 
		intent.putExtra("activity", ng.getActivity());
		intent.putExtra("notificationActionType", ng.getNotificationActionType());
		intent.putExtra("update_time", ng.getUpdate_time()); 
		startActivity(intent);

	}  
	 

	/**
	 * Returns null when the lookup throws, and the receiver then skips the insert.
	 */
	public XGNotification getNotificationByMSGID(int msgId) {
		try {
			return notificationService.find(msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("消息处理");
		// The row position is the item id, and order tells the actions apart: 1 is delete, 2 is
		// cancel.
		menu.add(1, v.getId(), 1, "删除");
		menu.add(1, v.getId(), 2, "取消");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Cancel (order 2) does nothing and still consumes the selection.
		if (item.getOrder() == 1) {
			int index = item.getItemId();
			try {
				XGNotification ng = prData.get(index);
				int id = ng.getId();
				// The stored row is deleted by its entity id before the row leaves the list; an
				// exception, for example from a stale position, leaves both unchanged.
				notificationService.delete(id);
				prData.remove(index);
				prAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The id arrives as a long and is narrowed to int; -1 means the extra is absent.
			int msgId = (int) intent.getLongExtra("xg_notify_id", -1);
			if (msgId == -1) {
				return;
			}
			XGNotification xgNotification = getNotificationByMSGID(msgId);
			if (xgNotification != null) {
				// New notifications go to index 0, so the newest shows first.
				prData.add(0, xgNotification);
				prAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the intent that getIntent later returns, so the activity does not keep the one
		// it was started with.
		setIntent(intent);// 必须要调用这句
		handleIntent(intent);
	}

	// 获取通知内容
	private void handleIntent(Intent intent) {
		try {
			// This extra holds the push library's clicked-notification result; its message id is
			// looked up in storage, and the detail opens only when a match exists.
			if (intent.hasExtra("tag.tpush.NOTIFIC")) {
				XGPushClickedResult clickedResult = (XGPushClickedResult) intent.getSerializableExtra("tag.tpush.NOTIFIC");
				long msg_id = clickedResult.getMsgId();
				XGNotification xgNotification = notificationService.findByMsgId(msg_id);
				if (xgNotification != null) {
					showNotifyDetails(xgNotification);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	 

	@Override
	public void onPostExecuteCallBack(
			com.bralaren.entity.Message<?> msg) {
		
	}
}
