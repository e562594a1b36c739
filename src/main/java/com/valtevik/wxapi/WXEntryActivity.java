package com.valtevik.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @description: 微信分享回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
