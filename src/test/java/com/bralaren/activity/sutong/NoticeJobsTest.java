/*
 * Checks the push notice inbox under Robolectric. push() broadcasts a push-message intent and
 * idles the main looper so the receiver stores the notice. The list helpers read rows through the
 * adapter wrapped inside the list's header adapter. Tests cover newest-first order, opening a
 * detail, reopening from the posted notification, paging in older notices and deleting one.
 */
package com.bralaren.activity.sutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralaren.widget.zrclist.ZrcListView;
import com.bralaren.xg.NotificationService;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class NoticeJobsTest extends AppTestBase {

	private static void push(long msgId, String title, String content) {
		Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
		push.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId);
		push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
		push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Idling the main looper runs the broadcast receiver, so the notice is stored before the
		// caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListAdapter rows(XGNoticeListActivity list) {
		// The list's adapter is a HeaderViewListAdapter, so the wrapped adapter is used to keep
		// header rows out of counts and positions.
		return ((HeaderViewListAdapter) ((ZrcListView) list.findViewById(R.id.zListView)).getAdapter()).getWrappedAdapter();
	}

	private static View row(XGNoticeListActivity list, int position) {
		// Builds a new row view from the adapter instead of reading an on-screen child, so any
		// position can be read without layout.
		return rows(list).getView(position, null, null);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.push_title)).getText().toString();
	}

	private static int count(XGNoticeListActivity list) {
		return rows(list).getCount();
	}

	@Test
	public void deliveredPushIsListedAndOpensItsDetail() {
		push(1, "旧通知", "之前的内容");
		XGNoticeListActivity list = Robolectric.buildActivity(XGNoticeListActivity.class).setup().get();
		// This push arrives while the list is open and is expected at the top, giving two rows.
		push(2, "停运通知", "明日暂停收件");

		assertEquals(2, count(list));
		View first = row(list, 0);
		assertEquals("停运通知", title(first));
		first.performClick();
		XGNoticeItemActivity item = Robolectric.buildActivity(XGNoticeItemActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("明日暂停收件", ((TextView) item.findViewById(R.id.content)).getText().toString());
		assertEquals("到达时间：" + NotificationService.getInstance(item).findByMsgId(2).getUpdate_time(),
				((TextView) item.findViewById(R.id.update_time)).getText().toString());

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under id 1 belongs to the first push, as the detail title
		// checked below shows; its content intent reopens the list and goes straight to that
		// notice's detail.
		Notification shown = shadowOf(manager).getNotification(1);
		Intent clicked = shadowOf(shown.contentIntent).getSavedIntent();
		XGNoticeListActivity opened = Robolectric.buildActivity(XGNoticeListActivity.class, clicked).setup().get();
		Intent detail = shadowOf(opened).getNextStartedActivity();
		assertEquals(XGNoticeItemActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("旧通知", detail.getStringExtra("title"));
	}

	@Test
	public void listPagesOlderNoticesAndDeletesOne() {
		for (int i = 1; i <= 12; i++) {
			push(i, "通知" + i, "内容" + i);
		}
		XGNoticeListActivity list = Robolectric.buildActivity(XGNoticeListActivity.class).setup().get();
		// Only ten of the twelve notices load at first, newest first.
		assertEquals(10, count(list));
		assertEquals("通知12", title(row(list, 0)));
		ZrcListView zListView = list.findViewById(R.id.zListView);
		// A down at y 10 and an up at y 400 are fed to the list as a swipe. Idling three seconds
		// of looper time lets the delayed load finish, which adds the two older notices for a
		// total of twelve.
		zListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		zListView.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(12, count(list));
		assertEquals("通知1", title(row(list, 11)));

		// A context item with order 1 is handled as delete; it removes notice 12, the top row,
		// from both the list and the notification service.
		RoboMenuItem delete = new RoboMenuItem(0);
		delete.setOrder(1);
		list.onContextItemSelected(delete);
		assertEquals(11, count(list));
		assertEquals("通知11", title(row(list, 0)));
		assertNull(NotificationService.getInstance(list).findByMsgId(12));
	}
}
