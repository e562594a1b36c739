// Stand-in for Getui's FeedbackCmdMessage.
package com.igexin.sdk.message;

import android.content.Intent;

public class FeedbackCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10006;

    public FeedbackCmdMessage(Intent event) {
        super(event);
    }

    public String getTaskId() {
        return mEvent.getStringExtra("taskid");
    }

    public String getActionId() {
        return mEvent.getStringExtra("actionid");
    }

    public String getResult() {
        return mEvent.getStringExtra("result");
    }

    public long getTimeStamp() {
        return mEvent.getLongExtra("timestamp", 0);
    }
}
