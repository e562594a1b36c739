// Stand-in for utilcode's Utils.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Package-private and null until init is called, unlike utilcode's public getApp.
     */
    static Application getApp() {
        return sApplication;
    }
}
