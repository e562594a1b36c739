// Stand-in for utilcode's PermissionUtils, with no dialog.
package com.blankj.utilcode.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionUtils {
    private final String[] mPermissions;
    private SimpleCallback mCallback;

    private PermissionUtils(String... permissions) {
        mPermissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        for (String permission : mPermissions) {
            String[] members = "android.permission-group.LOCATION".equals(permission) ? new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                    : new String[]{permission};
            for (String member : members) {
                // Only grants already held count: the first missing one calls onDenied at once,
                // whereas utilcode would ask the user for it.
                if (Utils.getApp().checkPermission(member, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    mCallback.onDenied();
                    return;
                }
            }
        }
        mCallback.onGranted();
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
