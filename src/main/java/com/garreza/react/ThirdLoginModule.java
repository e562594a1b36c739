/*
 * Gives JavaScript one login method that authorizes the user with one of six providers, chosen by
 * index, and settles a promise with a token and usually a nickname. WeChat, Weibo and QQ go
 * through UMShareAPI with a new MyUMAuthListener per call; those flows depend on onActivityResult
 * forwarding results to that API. Taobao uses MemberSDK, and Alipay runs AuthTask and parses the
 * string it returns. Only the JD flow spans several callbacks, so it keeps its promise in
 * mJdPromise, and checkLoginStatus settles it.
 */
package com.garreza.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nullable;

/**
 * 第三方授权登录
 */
public class ThirdLoginModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final String TAG = "ThirdLoginModule";
    private final UMShareAPI mUMShareApi;
    private final Handler mHandler;
    /**
     * Promise of the latest JD login, settled later by checkLoginStatus. A new call with index 5
     * replaces it.
     */
    private Promise mJdPromise;

    public ThirdLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering as an activity event listener lets onActivityResult pass results to
        // UMShareAPI, which the WeChat, Weibo and QQ flows need in order to reach their listener.
        reactContext.addActivityEventListener(this);
        mUMShareApi = UMShareAPI.get(reactContext);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mUMShareApi.setShareConfig(config);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    /**
     * index picks the provider: 0 WeChat, 1 Weibo, 2 QQ, 3 Taobao, 4 Alipay, 5 JD. Only case 4
     * reads authInfo. Each success resolves a map with "token", and all cases except JD also set
     * "nickname".
     */
    @ReactMethod
    public void login(final Integer index, String authInfo, final Promise promise) {
        Log.d(TAG, "Third Click Index=" + index);
        // Each call gets its own listener holding its own promise, so separate UM logins settle
        // separate promises.
        MyUMAuthListener myUMAuthListener = new MyUMAuthListener(promise);
        switch (index) {
            case 0:
                //微信授权登录
                if (mUMShareApi.isInstall(getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {
                    mUMShareApi.getPlatformInfo(getCurrentActivity(), SHARE_MEDIA.WEIXIN, myUMAuthListener);
                } else {
                    ToastUtils.showShort("未安装微信");
                    promise.reject("-1", "未安装微信");
                }
                break;
            case 1:
                //微博授权登录
                mUMShareApi.getPlatformInfo(getCurrentActivity(), SHARE_MEDIA.SINA, myUMAuthListener);
                break;
            case 2:
                //QQ
                if (mUMShareApi.isInstall(getCurrentActivity(), SHARE_MEDIA.QQ)) {
                    mUMShareApi.getPlatformInfo(getCurrentActivity(), SHARE_MEDIA.QQ, myUMAuthListener);
                } else {
                    ToastUtils.showShort("未安装QQ");
                    promise.reject("-1", "未安装QQ");
                }
                break;
            case 3:
                //淘宝授权
                MemberSDK.getService(LoginService.class).auth(new LoginCallback() {
                    @Override
                    public void onSuccess(Session session) {
                        Log.w(TAG, "淘宝授权成功" + session.toString());
                        Toast.makeText(getReactApplicationContext().getCurrentActivity(), "授权成功", Toast.LENGTH_SHORT).show();
                        WritableMap writableMap = Arguments.createMap();
                        // Taobao resolves with the session's openId as token and nick as nickname.
                        // On failure the promise is rejected with the SDK's code converted to a
                        // string.
                        writableMap.putString("token", session.openId);
                        writableMap.putString("nickname", session.nick);
                        promise.resolve(writableMap);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.e(TAG, "淘宝授权失败，code=" + i + ",message=" + s);
                        Toast.makeText(getReactApplicationContext().getCurrentActivity(), "授权取消" + i, Toast.LENGTH_SHORT).show();
                        promise.reject(String.valueOf(i), s);
                    }
                });
                break;
            case 4:
                //支付宝登录
                if (TextUtils.isEmpty(authInfo)) {
                    ToastUtils.showShort("授权信息为空");
                    promise.reject("-1", "授权信息为空");
                    return;
                }
                AuthTask authTask = new AuthTask(getCurrentActivity());
                boolean showLoading = true;
                // The result map holds "resultStatus" and, when that status is "9000", a "result"
                // string that the code below parses.
                Map<String, String> result = authTask.authV2(authInfo, showLoading);
                for (Map.Entry<String, String> entry : result.entrySet()) {
                    Log.d(TAG, "key:" + entry.getKey() + ",value:" + entry.getValue());
                }
                String resultStatus = result.get("resultStatus");
                if (resultStatus.equals("9000")) {
                    String originResult = result.get("result");
                    String[] params = originResult.split("&");
                    Map<String, String> map = new HashMap<>();
                    for (String param : params) {
                        // The limit of 2 keeps any '=' inside a value. For example,
                        // "result_code=200&auth_code=ab=c&user_id=42" gives result_code→200,
                        // auth_code→ab=c and user_id→42. Every &-separated piece must contain '='
                        // for split[1] to exist.
                        String[] split = param.split("=", 2);
                        map.put(split[0], split[1]);
                    }
                    String resultCode = map.get("result_code");
                    String authCode = map.get("auth_code");
                    String userId = map.get("user_id");
                    Log.d(TAG, "auth_code=" + authCode + ",userId=" + userId);
                    // Only result_code "200" resolves, with auth_code as the token and user_id as
                    // the nickname. Any other code rejects, using that code.
                    if (resultCode.equals("200")) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("token", authCode);
                        writableMap.putString("nickname", userId);
                        promise.resolve(writableMap);
                    } else {
                        promise.reject(resultCode, "获取授权信息失败，请重试");
                    }
                } else {
                    // Any status other than "9000" rejects, using the status itself as the error
                    // code.
                    promise.reject(resultStatus, "授权失败");
                }
                break;
            case 5:
                //京东授权
                mJdPromise = promise;
                KeplerApiManager.getWebViewService().cancelAuth(getCurrentActivity());
                KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
                    @Override
                    public boolean onDateCall(int i, String s) {
                        Log.d(TAG, "info=" + s);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getCurrentActivity(), "已登录", Toast.LENGTH_SHORT).show();
                            }
                        });
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("token", s);
                        promise.resolve(writableMap);
                        return false;
                    }

                    @Override
                    public boolean onErrCall(int i, String s) {
                        Log.d(TAG, "error=" + s);
                        KeplerApiManager.getWebViewService().login(getCurrentActivity(), mLoginListener);
                        return false;
                    }
                });
                break;
        }
    }

    private String createAuthInfo() {
        int randomNumber = (int) ((Math.random() * 9 + 1) * 100000);
        String targetId = System.currentTimeMillis() + String.valueOf(randomNumber);
        Map<String, String> authInfoMap = new TreeMap<String, String>();
        authInfoMap.put("apiname", "com.alipay.account.auth");
        authInfoMap.put("method", "alipay.open.auth.sdk.code.get");
        authInfoMap.put("app_id", "YOUR_ALIPAY_APP_ID");
        authInfoMap.put("app_name", "mc");
        authInfoMap.put("biz_type", "openservice");
        authInfoMap.put("pid", "YOUR_ALIPAY_PID");
        authInfoMap.put("product_id", "APP_FAST_LOGIN");
        authInfoMap.put("scope", "kuaijie");
        authInfoMap.put("target_id", targetId);
        authInfoMap.put("auth_type", "AUTHACCOUNT");
        authInfoMap.put("sign_type", "RSA2");

        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keys = authInfoMap.keySet();
        for (String key : keys) {
            String s = authInfoMap.get(key);
            if (!TextUtils.isEmpty(s)) {
                stringBuilder.append(key).append("=").append(s).append("&");
            }
        }
        String content = stringBuilder.substring(0, stringBuilder.length() - 1);
        String str = EncodeUtils.urlEncode(content, "UTF-8");
        stringBuilder.append("sign").append("=").append(str);
        return stringBuilder.toString();
    }

    /**
     * Ties one UMShareAPI authorization to one promise. onComplete, onError and onCancel each
     * settle that promise, and onStart does nothing.
     */
    private class MyUMAuthListener implements UMAuthListener {
        private Promise mPromise;

        public MyUMAuthListener(Promise promise) {
            this.mPromise = promise;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d(TAG, "key=" + entry.getKey() + "&value=" + entry.getValue());
            }
            //token:uid,nickname:name
            WritableMap writableMap = Arguments.createMap();
            // Provider data is mapped "uid"→token and "name"→nickname. A missing key puts a null
            // value into the result.
            writableMap.putString("token", map.get("uid"));
            writableMap.putString("nickname", map.get("name"));
            mPromise.resolve(writableMap);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showShort("授权失败：" + throwable.getMessage());
            // The code passed to onError becomes the rejection code as a string. The throwable's
            // message appears only in the toast.
            mPromise.reject(String.valueOf(i), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showShort("授权取消");
            // A cancel rejects with the fixed code "0", which differs from the "-1" used when an
            // app is missing.
            mPromise.reject("0", "授权取消");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult=requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Every activity result is passed to UMShareAPI, whatever its requestCode.
        mUMShareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 京东授权回调
     */
    private final LoginListener mLoginListener = new LoginListener() {
        @Override
        public void authSuccess(Object o) {
            Log.w(TAG, o.toString());
            //注意：授权登录成功后走此回调
            checkLoginStatus();
        }

        @Override
        public void authFailed(int i) {
            Log.e(TAG, "===>京东授权失败,errorCode=" + i);
            checkLoginStatus();
        }
    };

    /**
     * 京东检查是否已登录
     */
    private void checkLoginStatus() {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int i, String s) {
                Log.d(TAG, "logingSuccess=" + s);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("token", s);
                mJdPromise.resolve(writableMap);
                return false;
            }

            @Override
            public boolean onErrCall(int i, String s) {
                Log.d(TAG, "logingError=" + s);
                mJdPromise.reject(String.valueOf(i), s);
                return false;
            }
        });
    }

    @Override
    public String getName() {
        return TAG;
    }
}
