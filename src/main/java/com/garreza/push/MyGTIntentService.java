/*
 * Handles the callbacks that the igexin push SDK delivers to its intent service. A new client id
 * is stored on MainApplication and announced through a local broadcast. A transmitted message gets
 * a feedback receipt, and its fields and payload are logged. A command result with action 10006 is
 * cast and passed to feedbackResult for logging. The notification callbacks only log, the
 * online-state and service pid callbacks do nothing, and the service keeps no state of its own.
 */
package com.garreza.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garreza.MainApplication;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class MyGTIntentService extends GTIntentService {
    /**
     * Action of the local broadcast sent from onReceiveClientId. A receiver must register for it
     * with LocalBroadcastManager in the same process and read the id from the "clientId" extra.
     */
    public static final String CLIENTID_ACTION = "com.clientid.action";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
        // The id is stored only when the application object is a MainApplication, but the
        // broadcast below is sent in every case.
        if (context.getApplicationContext() instanceof MainApplication) {
            ((MainApplication) context.getApplicationContext()).clientId = clientId;
        }
        //发送本地广播通知clientId
        Intent intent = new Intent();
        intent.setAction(CLIENTID_ACTION);
        intent.putExtra("clientId", clientId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The receipt above reports this message's task id and message id with the fixed action id
        // 90001. The boolean only shows whether the SDK accepted the call; results of receipts are
        // handled later in onReceiveCommandResult under action 10006.
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        // A message may arrive without a payload, so null is logged as an error instead of being
        // decoded.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();
        // 10006: 第三方回执结果
        if (action == 10006) {
            // The downcast relies on action 10006 commands arriving as FeedbackCmdMessage
            // instances. Other actions are only logged by the line above.
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String taskid = msg.getTaskId();
        String title = msg.getTitle();
        String content = msg.getContent();
        Log.d("GTIntentService", "onNotificationMessageArrived，"
                + "taskid=" + taskid
                + ",title=" + title
                + ",content=" + content
        );
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String taskid = msg.getTaskId();
        String title = msg.getTitle();
        String content = msg.getContent();
        Log.d("GTIntentService", "onNotificationMessageClicked，"
                + "taskid=" + taskid
                + ",title=" + title
                + ",content=" + content
        );
    }

    /**
     * Reads each field of a receipt result and writes them all into one debug log line. It returns
     * nothing and changes no state.
     */
    private void feedbackResult(FeedbackCmdMessage feedback) {
        String appid = feedback.getAppid();
        String taskid = feedback.getTaskId();
        String actionid = feedback.getActionId();
        String result = feedback.getResult();
        long timestamp = feedback.getTimeStamp();
        String cid = feedback.getClientId();
        Log.d("GTIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }


}
