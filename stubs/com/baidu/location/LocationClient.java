// Stand-in for Baidu's LocationClient, a device.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private BDAbstractLocationListener mListener;
    private LocationClientOption mOption = new LocationClientOption();

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            String city = null;
            if (mOption.mIsNeedAddress) {
                try {
                    List<Address> addresses = new Geocoder(mContext)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        city = addresses.get(0).getLocality();
                    }
                } catch (IOException e) {
                    // No city.
                }
            }
            mListener.onReceiveLocation(new BDLocation(location.getLatitude(), location.getLongitude(), city));
        }
    };

    public LocationClient(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Fixes come from Android's network provider and repeat until stop(). A scan span of 0 is
        // a 0 ms interval here, whereas Baidu's client would locate only once.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mOption.mScanSpan, 0,
                mLocationListener, Looper.getMainLooper());
    }

    public void stop() {
        mLocationManager.removeUpdates(mLocationListener);
    }
}
