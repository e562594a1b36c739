/*
 * Lets JavaScript open a product url in one of two shopping SDKs, chosen by a number. Type 0 shows
 * the url through the Alibaba trade SDK in H5 mode, and type 1 opens it in the Kepler web view.
 * Nothing is reported back to JavaScript: the trade callbacks are empty and the activity event
 * methods do nothing.
 */
package com.garreza.react;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * 第三方购买
 */
public class ThirdBuyModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public ThirdBuyModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * type is a boxed Integer, so a null from JavaScript throws NullPointerException when the
     * switch unboxes it. Values other than 0 and 1 do nothing.
     */
    @ReactMethod
    public void buy(Integer type, final String url) {
        //淘宝0，京东1
        switch (type) {
            case 0:
                //使用常规url参数打开url
                AlibcPage alibcPage = new AlibcPage(url);
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                alibcShowParams.setClientType("tmall_scheme");
                // The callback ignores both success and failure, so the caller never learns the
                // outcome of the trade page.
                AlibcTrade.show(getReactApplicationContext().getCurrentActivity(), alibcPage, alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        //打开电商组件，用户操作中成功信息回调

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                    }
                });
                break;
            case 1:
                // Any exception from the Kepler call is only printed, so the JavaScript call still
                // returns normally.
                try {
                    KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                    KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, keplerAttachParameter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public String getName() {
        return "ThirdBuyModule";
    }
}
