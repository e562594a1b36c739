// Stand-in for Baidu's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    int mScanSpan;
    boolean mIsNeedAddress;

    public enum LocationMode {
        Battery_Saving
    }

    /**
     * This setter and the later empty ones are ignored here; Baidu's client applies them.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    // No counterpart in Android's LocationManager.
    public void setOpenGps(boolean openGps) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
