/*
 * Gives JavaScript a one-shot location lookup that returns a promise. getLocation first requests
 * the location permission group, and on grant startLocation starts the shared Baidu LocationClient
 * and arms a 1.5 s timeout on a main-looper Handler. The first fix from the listener or the
 * timeout, whichever comes first, resolves the stored promise and stops the client. The
 * mSuccessGetLocation flag keeps the other path from resolving it a second time.
 */
package com.garreza.react;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * 定位Module
 */
public class LocationModule extends ReactContextBaseJavaModule {
    private static final String TAG = "LocationModule";
    /**
     * Promise of the latest startLocation call. Both the listener and the timeout resolve through
     * this field, so a newer call replaces it.
     */
    private Promise mPromise;
    /**
     * Set once the current request has been answered. startLocation resets it, and both the
     * listener and the timeout check it so each request resolves at most once.
     */
    private boolean mSuccessGetLocation = false;

    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering mListener works here even though that field is declared further down,
        // because field initializers run before the constructor body.
        mLocationClient = new LocationClient(reactContext);
        mLocationClient.registerLocationListener(mListener);
        mHandler = new Handler(Looper.getMainLooper());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // The scan span is in milliseconds, so location requests repeat every 1000 ms while the
        // client runs. stop() in either answer path ends them.
        option.setScanSpan(1000);
        //设置是否使用gps
        option.setOpenGps(true);
        //设置是否需要地址信息
        option.setIsNeedAddress(true);
        //设置网络缓存的有效期，单位毫秒
        option.setWifiCacheTimeOut(3 * 60 * 1000);
        //设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    //定位类
    private final LocationClient mLocationClient;
    private final Handler mHandler;

    @ReactMethod
    public void getLocation(final Promise promise) {
        PermissionUtils.permission("android.permission-group.LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startLocation(promise);
                    }

                    @Override
                    public void onDenied() {
                        // On denial the promise is rejected with code "-1" and the location client
                        // is never started.
                        promise.reject("-1", "没有定位相应权限");
                    }
                })
                .request();
    }

    @SuppressLint("MissingPermission")
    private void startLocation(Promise promise) {
        mPromise = promise;
        mSuccessGetLocation = false;
        // Clears any timeout left from an earlier request, so it cannot fire against the new
        // promise and the reset flag.
        mHandler.removeCallbacksAndMessages(null);
        mLocationClient.start();
        //延时1.5秒检查是否成功，如果没有成功，则上报空；
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, if no fix arrives within 1500 ms, JavaScript receives {city: null}
                // with no "location" key.
                if (!mSuccessGetLocation) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("city", null);
                    mSuccessGetLocation = true;
                    mPromise.resolve(writableMap);
                    mLocationClient.stop();//停止定位
                }
            }
        }, 1500L);
    }

    //百度地图监听
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and any update after the request is answered are ignored. A fix that
            // arrives before any startLocation call is also dropped, because mPromise is still
            // null.
            if (bdLocation != null && !mSuccessGetLocation) {
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                String city = bdLocation.getCity();
                Log.d(TAG, "百度定位：latitude=" + latitude + ", longitude=" + longitude + ",city=" + city);
                if (mPromise != null) {
                    WritableMap writableMap = Arguments.createMap();
                    // Longitude comes first, so a fix at latitude 39.9 and longitude 116.4 yields
                    // "116.4,39.9".
                    writableMap.putString("location", longitude + "," + latitude);
                    writableMap.putString("city", city);
                    mSuccessGetLocation = true;
                    mPromise.resolve(writableMap);
                    mLocationClient.stop();//停止定位
                }
            }
        }
    };

    @Override
    public String getName() {
        // JavaScript finds the module by this name, "LocationModule".
        return TAG;
    }
}
