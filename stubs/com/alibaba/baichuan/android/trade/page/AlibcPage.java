// Stand-in for Taobao's AlibcPage.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    private final String mUrl;

    public AlibcPage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
