// Stand-in for Taobao's AlibcShowParams.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    /**
     * Both arguments are dropped here; Alibaba's class keeps them.
     */
    public AlibcShowParams(OpenType openType, boolean isClose) {
    }

    public void setClientType(String clientType) {
    }
}
