// Stand-in for Getui's GTCmdMessage.
package com.igexin.sdk.message;

import android.content.Intent;

public class GTCmdMessage {
    protected final Intent mEvent;

    public GTCmdMessage(Intent event) {
        mEvent = event;
    }

    public int getAction() {
        return mEvent.getIntExtra("action", 0);
    }

    public String getAppid() {
        return mEvent.getStringExtra("appid");
    }

    public String getClientId() {
        return mEvent.getStringExtra("clientid");
    }
}
