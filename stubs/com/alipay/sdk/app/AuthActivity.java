// Stand-in for Alipay's sign-in page.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replies with its own intent's String extras instead of showing a sign-in page.
        super.onCreate(savedInstanceState);
        Map<String, String> answer = new HashMap<>();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) {
                answer.put(key, extras.getString(key));
            }
        }
        AuthTask.ANSWERS.offer(answer);
        finish();
    }
}
