/*
 * Lets JavaScript share a web link with a title, description and thumbnail to WeChat friends,
 * WeChat Moments, QQ or the Sina platform through the Umeng social SDK. The constructor registers
 * the module for activity events and builds one listener that every share reuses to toast the
 * outcome. share() turns the JS map into a UMWeb and sends it from the current activity.
 * onActivityResult hands activity results back to UMShareAPI.
 */
package com.garreza.react;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garreza.R;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class ThirdShareModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String TAG = "ThirdShareModule";
    private UMShareListener shareListener;

    public ThirdShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // This registration is what routes activity results into onActivityResult below.
        reactContext.addActivityEventListener(this);
        // Built once and attached to every ShareAction. onStart does nothing, and the other three
        // callbacks each show a short toast.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The toast text is the throwable's message appended to the failure text.
                ToastUtils.showShort("分享失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShort("分享取消");
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the request code, result code and intent to the Umeng SDK for the given activity.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享功能
     *
     * @param channel 0：微信好友 1：微信朋友圈 2：QQ 3：微博
     * @param map     分享的内容，包括标题、描述、跳转的URL、图标
     */
    @ReactMethod
    public void share(Integer channel, ReadableMap map) {
        // The dump to the debug log has no effect on what is shared.
        HashMap<String, Object> hashMap = map.toHashMap();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Log.d(TAG, "key:" + entry.getKey() + "&value:" + entry.getValue());
        }
        String title = map.getString("title");
        String desc = map.getString("desc");
        // Both a missing and an empty desc fall back to the default text.
        if (TextUtils.isEmpty(desc)) {
            desc = "点击查看详情";
        }
        UMImage umImage;
        if (map.hasKey("imageUrl")) {
            String url = map.getString("imageUrl");
            if (url.startsWith("http")) {
                umImage = new UMImage(getCurrentActivity(), url);
            } else {
                umImage = new UMImage(getCurrentActivity(), R.mipmap.ic_launcher);
            }
        } else {
            umImage = new UMImage(getCurrentActivity(), R.mipmap.ic_launcher);
        }
        // webUrl is the page the shared card opens.
        String url = map.getString("webUrl");
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(desc);//描述
        ShareAction shareAction = new ShareAction(getCurrentActivity());
        shareAction.setCallback(shareListener);
        shareAction.withMedia(web);
        // Channels 0 to 3 select WeChat, Moments, QQ and Sina. Any other value returns without
        // sharing, so no listener callback or toast follows.
        switch (channel) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name.
        return "ThirdShareModule";
    }
}
