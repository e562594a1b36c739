// Stand-in for Taobao's LoginService.
package com.ali.auth.third.login;

import android.content.Context;
import android.content.Intent;

import com.ali.auth.third.core.callback.LoginCallback;

public class LoginService {
    static LoginCallback sCallback;
    private final Context mContext;

    public LoginService(Context context) {
        mContext = context;
    }

    public void auth(LoginCallback callback) {
        sCallback = callback;
        mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
