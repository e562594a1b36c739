// Stand-in for Taobao's OpenType.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
