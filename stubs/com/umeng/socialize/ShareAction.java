// Stand-in for UMeng's ShareAction.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareAction {
    private final Activity mActivity;
    private UMShareListener mCallback;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public void share() {
        UMShareAPI api = UMShareAPI.get(mActivity);
        if (!api.isInstall(mActivity, mPlatform)) {
            mCallback.onError(mPlatform, new Throwable(mPlatform.mPackageName + " is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .putExtra("title", mWeb.getTitle())
                .putExtra("description", mWeb.getDescription())
                .putExtra("url", mWeb.toUrl())
                .putExtra("thumb", mWeb.getThumbImage().toUrl());
        api.open(mActivity, mPlatform, send, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                mCallback.onStart(platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mCallback.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                mCallback.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                mCallback.onCancel(platform);
            }
        });
    }
}
