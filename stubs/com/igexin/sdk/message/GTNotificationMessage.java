// Stand-in for Getui's GTNotificationMessage.
package com.igexin.sdk.message;

import android.content.Intent;

public class GTNotificationMessage {
    private final Intent mEvent;

    public GTNotificationMessage(Intent event) {
        mEvent = event;
    }

    public String getTaskId() {
        return mEvent.getStringExtra("taskid");
    }

    public String getTitle() {
        return mEvent.getStringExtra("title");
    }

    public String getContent() {
        return mEvent.getStringExtra("content");
    }
}
