// Stand-in for Getui's GTTransmitMessage.
package com.igexin.sdk.message;

import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class GTTransmitMessage {
    private final Intent mEvent;

    public GTTransmitMessage(Intent event) {
        mEvent = event;
    }

    public String getAppid() {
        return mEvent.getStringExtra("appid");
    }

    public String getTaskId() {
        return mEvent.getStringExtra("taskid");
    }

    public String getMessageId() {
        return mEvent.getStringExtra("messageid");
    }

    public byte[] getPayload() {
        String payload = mEvent.getStringExtra("payload");
        return payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
    }

    public String getPkgName() {
        return mEvent.getStringExtra("pkgname");
    }

    public String getClientId() {
        return mEvent.getStringExtra("clientid");
    }
}
