// Stand-in for JD's sign-in page.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kepler.jd.Listener.LoginListener;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Answers at once from the launching intent's extras instead of showing a sign-in page.
        super.onCreate(savedInstanceState);
        KeplerApiManager manager = KeplerApiManager.getWebViewService();
        LoginListener listener = manager.mLoginListener;
        manager.mLoginListener = null;
        Intent answer = getIntent();
        if (listener != null && answer.hasExtra("error")) {
            listener.authFailed(answer.getIntExtra("code", 0));
        } else if (listener != null) {
            manager.mToken = answer.getStringExtra("token");
            listener.authSuccess(manager.mToken);
        }
        finish();
    }
}
