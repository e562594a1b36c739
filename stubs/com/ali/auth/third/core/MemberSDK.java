// Stand-in for Taobao's MemberSDK.
package com.ali.auth.third.core;

import android.content.Context;

import com.ali.auth.third.login.LoginService;

public class MemberSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(new LoginService(sContext));
    }
}
