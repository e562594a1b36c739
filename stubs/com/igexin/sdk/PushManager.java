// Stand-in for Getui's PushManager, a push server.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.FeedbackCmdMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();
    private Context mContext;
    private Class<? extends GTIntentService> mService;
    private String mClientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext();
        mClientId = UUID.randomUUID().toString().replace("-", "");
    }

    // The new client id reaches the app as a clientid event once its service is registered.
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        mService = service;
        send(new Intent().putExtra("event", "clientid").putExtra("clientid", mClientId));
    }

    // Feedback on a message with a task and a message id is answered with command 10006.
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        send(new Intent().putExtra("event", "command").putExtra("action", FeedbackCmdMessage.ACTION)
                .putExtra("taskid", taskId)
                .putExtra("actionid", String.valueOf(actionId)).putExtra("result", "ok")
                .putExtra("timestamp", System.currentTimeMillis()).putExtra("clientid", mClientId));
        return true;
    }

    private void send(Intent event) {
        mContext.startService(event.setClass(mContext, mService));
    }
}
