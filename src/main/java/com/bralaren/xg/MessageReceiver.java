/*
 * Push receiver that runs when the push SDK reports a shown notification. It copies the result
 * into an XGNotification with a local timestamp and saves it through NotificationService. It then
 * broadcasts the new row id so a notice list can refresh, and posts its own system notification.
 * The saved row id serves as both the notification id and the PendingIntent request code, so each
 * saved message gets its own notification and click target. A tap opens the activity named in the
 * push, or XGNoticeListActivity when none is given, with a clicked-result built from the message
 * id.
 */
package com.bralaren.xg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bralaren.activity.sutong.R;
import com.bralaren.activity.sutong.XGNoticeListActivity;
import com.bralaren.constant.Constant;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 信鸽推送的接收者：保存收到的通知，通知消息列表刷新，并在通知栏显示，点击时打开推送指定的页面。
 */
public class MessageReceiver extends XGPushBaseReceiver {
	private static final String CHANNEL_ID = "xg_notice";

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
		XGNotification notification = new XGNotification();
		notification.setMsg_id(result.getMsgId());
		notification.setTitle(result.getTitle());
		notification.setContent(result.getContent());
		notification.setActivity(result.getActivity());
		notification.setNotificationActionType(result.getNotificationActionType());
		// Stored as a 24-hour local time text, which paged reads return as is.
		notification.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date()));
		// Row id from the insert, or -1 if the insert failed.
		long id = NotificationService.getInstance(context).save(notification);

		Intent update = new Intent(Constant.XG_UPDATE_LISTVIEW_ACTION);
		update.putExtra("xg_notify_id", id);
		context.sendBroadcast(update);

		// The long id is narrowed to int for the notification id and the request code.
		show(context, notification, (int) id);
	}

	private void show(Context context, XGNotification notification, int id) {
		Intent open = new Intent();
		if (TextUtils.isEmpty(notification.getActivity())) {
			open.setClass(context, XGNoticeListActivity.class);
		} else {
			// The activity name from the push is resolved inside this app's package.
			open.setClassName(context, notification.getActivity());
		}
		open.putExtra(Constant.XG_NOTIFY_CLICKED_EXTRA, new XGPushClickedResult(notification.getMsg_id()));
		// NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP reuses
		// the target if it is already on top.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A distinct request code per id keeps the pending intents apart, and UPDATE_CURRENT
		// refreshes the extras when a code is reused.
		PendingIntent pending = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android 8.0; creating a channel that already exists causes no
		// error, so it is done on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
		manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(notification.getTitle())
				.setContentText(notification.getContent())
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build());
	}
}
