/*
 * Registers four native modules with the React Native bridge, for login, sharing, purchase and
 * location, and provides no view managers. Each call to createNativeModules builds new instances
 * bound to the given context.
 */
package com.garreza.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于注入第三方登录、分享、购买及定位Module
 */
public class LoginPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ThirdLoginModule(reactContext));
        modules.add(new ThirdShareModule(reactContext));
        modules.add(new ThirdBuyModule(reactContext));
        modules.add(new LocationModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
