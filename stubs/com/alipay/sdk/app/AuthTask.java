// Stand-in for Alipay's AuthTask, a sign-in service.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AuthTask {
    static final BlockingQueue<Map<String, String>> ANSWERS = new LinkedBlockingQueue<>();
    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    // Blocks until the page answers, so it is called off the main thread.
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        ANSWERS.clear();
        mActivity.startActivity(new Intent(mActivity, AuthActivity.class).putExtra("authInfo", authInfo));
        try {
            return ANSWERS.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
