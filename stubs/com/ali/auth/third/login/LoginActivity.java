// Stand-in for Taobao's sign-in page.
package com.ali.auth.third.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Answers at once from the launching intent's extras instead of showing a sign-in page.
        super.onCreate(savedInstanceState);
        LoginCallback callback = LoginService.sCallback;
        LoginService.sCallback = null;
        Intent answer = getIntent();
        if (callback != null && answer.hasExtra("error")) {
            callback.onFailure(answer.getIntExtra("code", 0), answer.getStringExtra("error"));
        } else if (callback != null) {
            Session session = new Session();
            session.openId = answer.getStringExtra("openId");
            session.nick = answer.getStringExtra("nick");
            callback.onSuccess(session);
        }
        finish();
    }
}
