// Stand-in for Getui's GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only five events are dispatched, so onReceiveServicePid and onReceiveOnlineState are
        // never called in this stub, while Getui's service also reports the service pid and online
        // state.
        switch (String.valueOf(intent.getStringExtra("event"))) {
            case "clientid":
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                break;
            case "message":
                onReceiveMessageData(this, new GTTransmitMessage(intent));
                break;
            case "command":
                onReceiveCommandResult(this, intent.getIntExtra("action", 0) == FeedbackCmdMessage.ACTION
                        ? new FeedbackCmdMessage(intent) : new GTCmdMessage(intent));
                break;
            case "arrived":
                onNotificationMessageArrived(this, new GTNotificationMessage(intent));
                break;
            case "clicked":
                onNotificationMessageClicked(this, new GTNotificationMessage(intent));
                break;
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
