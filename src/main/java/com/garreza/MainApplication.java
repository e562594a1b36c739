/*
 * Starts the third-party libraries when the process starts and supplies React Native's host.
 * onCreate initialises utilcode, MemberSDK, Kepler and the push manager, then registers
 * MyGTIntentService for push events. The host takes its native modules from LoginPackage alone.
 */
package com.garreza;

import android.app.Application;

import com.ali.auth.third.core.MemberSDK;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.garreza.push.MyGTIntentService;
import com.garreza.react.LoginPackage;
import com.igexin.sdk.PushManager;
import com.kepler.jd.login.KeplerApiManager;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Not assigned in this class; AppTest expects it to be set once startup has run.
     */
    public String clientId;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Every module the tests fetch by name, all four of them, must come from this one
            // package.
            return Arrays.<ReactPackage>asList(new LoginPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MemberSDK.init(this);
        KeplerApiManager.init(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, MyGTIntentService.class);
    }
}
