// Stand-in for UMeng's UMShareConfig, which changes nothing here.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
