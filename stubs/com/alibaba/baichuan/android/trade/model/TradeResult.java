// Stand-in for Taobao's TradeResult.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
