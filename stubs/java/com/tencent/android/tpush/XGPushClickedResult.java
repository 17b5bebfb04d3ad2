// Stand-in for the XG push click result: the message id of the notification that opened the activity.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {

    private final long msgId;

    public XGPushClickedResult(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
