// Stand-in for UMeng's SHARE_MEDIA.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    public final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }
}
