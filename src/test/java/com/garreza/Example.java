/*
 * Drives the app under Robolectric the way JavaScript and the phone would, and records what
 * happens as text lines. run installs packages, grants permissions and sets the page answer, then
 * launches the manifest's launcher activity. It queues the push service if asked and invokes one
 * @ReactMethod on a worker thread. It then repeats settle while advancing the clock, until the
 * promise settles or 40 rounds pass. settle runs queued services, answers started activities
 * through open and drains the main looper. Logs, toasts, broadcasts and promise outcomes all pass
 * through print into mOut in the order they are seen.
 */
package com.garreza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.garreza.push.MyGTIntentService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

// The React Native side and the outside world around the app; the README tells the options.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Example.CityGeocoder.class)
public class Example {
    /**
     * Filled only through add; run returns this same list.
     */
    private final List<String> mOut = new ArrayList<>();
    private Application mApp;
    private Activity mActivity;
    /**
     * The answer for the next page that needs one. open clears it after its first use, so any
     * later page in the run gets no answer and is only printed.
     */
    private JSONObject mAnswer;
    /**
     * Volatile because the promise may settle on the worker thread while the test thread polls
     * this flag in run's loop.
     */
    private volatile boolean mSettled;
    /**
     * Log and toast counts already printed. run starts them at the current totals, so output left
     * by earlier runs in the same test is not printed again.
     */
    private int mLogs;
    private int mToasts;

    @Test
    public void example() throws Exception {
        JSONObject o = new JSONObject();
        // The same six options that run takes, read from system properties; a property that is not
        // set is left out, because putOpt ignores a null value.
        for (String name : new String[]{"install", "grant", "call", "answer", "fix", "push"}) {
            o.putOpt(name, System.getProperty(name));
        }
        run(o);
    }

    // Runs the app with the options; returns what it printed.
    public List<String> run(JSONObject o) throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mLogs = ShadowLog.getLogs().size();
        mToasts = ShadowToast.shownToastCount();
        // Each comma-separated name is installed as a bare package, so the app's checks for
        // installed apps find it.
        for (String pkg : o.optString("install").split(",")) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(mApp.getPackageManager()).installPackage(info);
        }
        shadowOf(mApp).grantPermissions(o.optString("grant").split(","));
        // Parsed once per run; with no answer option, pages and results are printed but never
        // answered.
        mAnswer = o.has("answer") ? new JSONObject(o.getString("answer")) : null;
        // Registered before the activity starts, so a client id broadcast sent during startup is
        // still printed.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                print("broadcast clientId=" + intent.getStringExtra("clientId"));
            }
        }, new IntentFilter(MyGTIntentService.CLIENTID_ACTION));
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // setup() takes the launcher activity through create, start and resume; it is also the
        // activity that receives results in open.
        mActivity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        if (o.has("push")) {
            // Only recorded here; settle later builds and runs the service with these extras.
            mApp.startService(extras(new JSONObject(o.getString("push"))).setClass(mApp, MyGTIntentService.class));
        }
        final String call = o.optString("call", null);
        // The call runs off the test thread because a module may block while waiting for a page,
        // as AuthTask.authV2 does, and only settle on the test thread builds that page. An
        // exception, unwrapped from reflection, is printed as "error ...".
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call(call);
                } catch (Exception e) {
                    print("error " + (e instanceof InvocationTargetException ? e.getCause() : e));
                }
            }
        });
        if (call != null) {
            worker.start();
        }
        // The fix "lat,lng,city", once the call returns.
        String[] fix = o.has("fix") ? o.getString("fix").split(",") : null;
        // Each round waits up to 20 ms of real time for the worker, settles and moves the clock on
        // by 100 ms. It stops once a promise has settled and the worker is done, or after 40
        // rounds, so at most 4000 ms of device time pass. With no call, the worker never starts
        // and nothing settles, so all 40 rounds run.
        for (int round = 0; round < 40 && !(mSettled && !worker.isAlive()); round++) {
            worker.join(20);
            // The fix is delivered on the first round in which the worker has finished. sCity is
            // set first because the geocoder shadow reads it while the fix is handled.
            if (fix != null && !worker.isAlive()) {
                CityGeocoder.sCity = fix[2];
                Location location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLatitude(Double.parseDouble(fix[0]));
                location.setLongitude(Double.parseDouble(fix[1]));
                shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                // Cleared so the same fix is simulated only once.
                fix = null;
            }
            settle();
            // Moving the clock makes main-looper tasks that were posted with a delay due for the
            // next settle.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        // A last settle picks up the logs and toasts produced in the final round.
        settle();
        return mOut;
    }

    // Runs the services started, the activities opened and what is due on the main looper.
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            // Flushes any new logs and toasts without adding a line of its own.
            print(null);
            Intent service = shadowOf(mApp).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Each started service gets create and one startCommand with flags 0 and startId
                // 1. The loop then starts over, because the service may have started more.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                continue;
            }
            // Plain startActivity calls also arrive here, with a negative requestCode, which open
            // uses to tell a page to build from a result to deliver.
            ShadowActivity.IntentForResult started = shadowOf(mApp).getNextStartedActivityForResult();
            if (started != null) {
                open(started);
            } else if (looper.isIdle()) {
                return;
            } else {
                looper.runOneTask();
            }
        }
    }

    // Prints an opened activity and answers it: as its result, or by starting the page or WXEntryActivity.
    private void open(ShadowActivity.IntentForResult started) throws Exception {
        Intent intent = started.intent;
        // A view intent with only an action and data prints as "start view " plus the URL, as in
        // the Taobao buy.
        print("start " + (Intent.ACTION_VIEW.equals(intent.getAction()) ? "view " : "") + Uri.decode(intent.toUri(0)));
        // An explicit component is built as itself. An implicit intent for com.tencent.mm is
        // answered by the app's own wxapi.WXEntryActivity, and any other intent has no page.
        String page = intent.getComponent() != null ? intent.getComponent().getClassName()
                : "com.tencent.mm".equals(intent.getPackage()) ? mApp.getPackageName() + ".wxapi.WXEntryActivity" : null;
        // Because && binds tighter than ||, this skips every start when there is no answer, and
        // skips a plain start that has no page even when there is an answer. A for-result start
        // with an answer is always answered.
        if (mAnswer == null || started.requestCode < 0 && page == null) {
            return;
        }
        Intent answer = extras(mAnswer);
        mAnswer = null;
        if (started.requestCode >= 0) {
            // A "cancel" key in the answer, whatever its value, gives RESULT_CANCELED; otherwise
            // the result is RESULT_OK, with the answer as its data.
            shadowOf(mActivity).receiveResult(intent, answer.hasExtra("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        } else {
            // The page is built with the answer as its intent, so it can read the extras in
            // onCreate, which setup() runs right away.
            Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), answer.setClassName(mApp, page)).setup();
        }
    }

    // Calls "Module.method(json args)" as JavaScript does.
    private void call(String call) throws Exception {
        // For "ThirdLoginModule.login(4,'a')" this yields the module ThirdLoginModule, the method
        // login and the array [4,"a"]; the array is parsed as JSON, which accepts the single
        // quotes.
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        NativeModule module = ((ReactApplication) mApp).getReactNativeHost().getModule(call.substring(0, dot));
        JSONArray args = new JSONArray("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]");
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                print("resolve " + new JSONObject(((ReadableMap) value).toHashMap()));
                mSettled = true;
            }

            @Override
            public void reject(String code, String message) {
                print("reject " + code + " " + message);
                mSettled = true;
            }
        };
        // Every public method with that name and @ReactMethod is invoked. Its parameters are
        // filled in order, and j counts only the JSON arguments used, so a Promise parameter
        // consumes none.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(call.substring(dot + 1, open)) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0, j = 0; i < types.length; i++) {
                    if (types[i] == Promise.class) {
                        values[i] = promise;
                    } else if (types[i] == ReadableMap.class) {
                        WritableMap map = new WritableMap();
                        // A map argument passes through extras and is read back with getString, so
                        // its string values survive but an integer value reads back as null.
                        Bundle json = extras(args.getJSONObject(j++)).getExtras();
                        for (String key : json.keySet()) {
                            map.putString(key, json.getString(key));
                        }
                        values[i] = map;
                    } else {
                        // Other parameters get the JSON value as parsed, such as an Integer that
                        // reflection unboxes for an int parameter.
                        values[i] = args.get(j++);
                    }
                }
                method.invoke(module, values);
            }
        }
    }

    // The JSON as extras: numbers as ints, the rest as strings.
    private static Intent extras(JSONObject json) throws JSONException {
        Intent intent = new Intent();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Only Integer becomes an int extra. Doubles, longs, booleans and nested objects are
            // stored as text, so {'code':5} gives int 5 but 39.9 would give the string "39.9".
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        return intent;
    }

    // Prints the logs and toasts since the last line, then the line, if any.
    private synchronized void print(String line) {
        // Synchronized because the worker thread, through the promise, and the test thread both
        // print and move the shared counters.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogs < logs.size(); mLogs++) {
            if (!logs.get(mLogs).tag.equals("LifecycleMonitor")) {
                add(logs.get(mLogs).tag + ": " + logs.get(mLogs).msg);
            }
        }
        // Only the latest toast's text is printed, so if two toasts appear between prints, the
        // first one is lost.
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            add("toast " + ShadowToast.getTextOfLatestToast());
        }
        if (line != null) {
            add(line);
        }
    }

    private void add(String line) {
        mOut.add(line);
        System.out.println(line);
    }

    // The geocoder: every place lies in the city of the last fix.
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it keeps the last fix's city across runs in the same test; it stays null
         * until a fix is given.
         */
        static String sCity;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: every call returns one address with only
            // its locality set.
            Address address = new Address(Locale.ROOT);
            address.setLocality(sCity);
            return Collections.singletonList(address);
        }
    }
}
