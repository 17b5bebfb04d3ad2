// Stand-in for the XG push notification result: the pushed notification as read from the delivery intent.
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Copies the delivery intent's extras when it is built; a missing id or action type reads as 0,
 * and a missing text reads as null.
 */
public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String activity;
    private final int notificationActionType;

    public XGPushShowedResult(Intent intent) {
        this.msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        this.title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        this.content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        this.activity = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
        this.notificationActionType = intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }
}
