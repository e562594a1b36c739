// Stand-in for JD Kepler's KeplerApiManager, a sign-in service.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager sInstance = new KeplerApiManager();
    private Context mContext;
    String mToken;
    LoginListener mLoginListener;

    public static void init(Context context) {
        sInstance.mContext = context.getApplicationContext();
    }

    public static KeplerApiManager getWebViewService() {
        return sInstance;
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter parameter) {
        // The parameter is ignored and the URL goes to any app that handles ACTION_VIEW; Kepler
        // opens it in its own web page.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void login(Activity activity, LoginListener listener) {
        mLoginListener = listener;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void checkLoginState(ActionCallBck callback) {
        if (mToken != null) {
            callback.onDateCall(0, mToken);
        } else {
            callback.onErrCall(-1, "not signed in");
        }
    }

    public void cancelAuth(Context context) {
        mToken = null;
    }
}
