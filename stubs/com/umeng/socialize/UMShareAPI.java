// Stand-in for UMeng's UMShareAPI, a sign-in and share service.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int REQUEST_CODE = 5650;
    private static UMShareAPI sInstance;

    private SHARE_MEDIA mPlatform;
    private UMAuthListener mListener;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The config is ignored in this stub; UMeng applies it.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.mPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        open(activity, platform, new Intent(Intent.ACTION_MAIN), listener);
    }

    // WeChat answers by starting the app's wxapi.WXEntryActivity, the others by the activity result.
    void open(Activity activity, SHARE_MEDIA platform, Intent intent, UMAuthListener listener) {
        mPlatform = platform;
        mListener = listener;
        listener.onStart(platform);
        intent.setPackage(platform.mPackageName);
        if (SHARE_MEDIA.WEIXIN.mPackageName.equals(platform.mPackageName)) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    // "error" fails, "cancel" or RESULT_CANCELED cancels, the rest succeeds.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        mListener = null;
        Intent answer = data == null ? new Intent() : data;
        int code = answer.getIntExtra("code", 0);
        String error = answer.getStringExtra("error");
        if (error != null) {
            listener.onError(mPlatform, code, new Throwable(error));
        } else if (resultCode == Activity.RESULT_CANCELED || answer.hasExtra("cancel")) {
            listener.onCancel(mPlatform, code);
        } else {
            Map<String, String> map = new HashMap<>();
            Bundle extras = answer.getExtras() != null ? answer.getExtras() : new Bundle();
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    map.put(key, extras.getString(key));
                }
            }
            listener.onComplete(mPlatform, code, map);
        }
    }
}
