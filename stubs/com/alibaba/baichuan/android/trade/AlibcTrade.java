// Stand-in for Taobao's AlibcTrade, billing: nothing is paid here.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {
    public static final int NOT_PAID = -1;

    public static void show(Activity activity, AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> trackParams, AlibcTradeCallback callback) {
        // The show, taoke and track arguments go unused here, unlike in Alibaba's SDK.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        callback.onFailure(NOT_PAID, "not paid");
    }
}
