/*
 * Runs Example once per check with a short option string and asserts on the lines it prints. The
 * tests cover sign-in, sharing and buying through the React modules, location lookup and push
 * events. Each check builds a fresh Example but shares the test's Robolectric world. Packages
 * installed by an earlier check in the same method therefore stay installed for later ones, while
 * Example counts only the logs and toasts from its own run. For login, type 0 is WeChat, 1 Weibo,
 * 2 QQ, 3 Taobao, 4 Alipay and 5 JD, as the expected messages show.
 */
package com.garreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.facebook.react.ReactNativeHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The geocoder shadow is declared here as well because Example runs inside this test's
 * environment, and Robolectric takes the shadow list from the running test, not from Example's own
 * annotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Example.CityGeocoder.class)
public class AppTest {
    /**
     * Grants both location permissions; the trailing bar lets another option be appended directly.
     */
    private static final String GRANT = "grant=android.permission.ACCESS_FINE_LOCATION,android.permission.ACCESS_COARSE_LOCATION|";
    private static final String LOGIN = "call=ThirdLoginModule.login(";
    private static final String SHARE = "call=ThirdShareModule.share(";
    /**
     * A JSON object left open, so each test can add keys and close it with "})".
     */
    private static final String PAGE = "{'title':'T','webUrl':'https://e.x/p'";
    /**
     * The printed start of an ACTION_SEND intent, up to its target package; the extras follow in
     * each expected string.
     */
    private static final String SEND = "start #Intent;action=android.intent.action.SEND;package=";
    /**
     * The tag the push service logs under, since Example prints each log as "tag: message".
     */
    private static final String LOG = "GTIntentService: ";

    // Runs the example with "name=value|..." options; asserts each line was printed.
    private static List<String> check(String options, String... lines) throws Exception {
        JSONObject o = new JSONObject();
        // Options are split on '|', so no value may contain one. Each option is cut at its first
        // '=', so a value such as Alipay's "result_code=200&..." keeps its own; an option with no
        // '=' makes substring throw.
        for (String option : options.split("\\|")) {
            o.putOpt(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        List<String> out = new Example().run(o);
        for (String line : lines) {
            assertTrue(out + " lacks " + line, out.contains(line));
        }
        return out;
    }

    // The first line printed that starts with the prefix, or null.
    private static String line(List<String> out, String prefix) {
        for (String line : out) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    /**
     * A false result means that every location client that was started was stopped again.
     */
    private static boolean locationUpdates() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return !shadowOf(manager).getLocationUpdateListeners().isEmpty();
    }

    @Test
    public void startsFromTheManifestWithTheFourModules() throws Exception {
        // Any call boots the app through its launcher; an Alipay sign-in with empty auth info
        // fails with the "authorization info is empty" toast.
        check(LOGIN + "4,'')", "toast 授权信息为空");
        // The host is read from the running MainApplication, and each of the four names must
        // resolve to a module that reports that same name.
        ReactNativeHost host = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        for (String name : new String[]{"ThirdLoginModule", "ThirdShareModule", "ThirdBuyModule", "LocationModule"}) {
            assertEquals(name, host.getModule(name).getName());
        }
    }

    @Test
    public void signsInWithWeChatAndWeibo() throws Exception {
        // WeChat sign-in needs com.tencent.mm installed, and its answer reaches the app's
        // WXEntryActivity. Both sign-ins map uid to token and name to nickname.
        check("install=com.tencent.mm|" + LOGIN + "0,'')|answer={'uid':'u1','name':'Ann'}", "resolve {\"nickname\":\"Ann\",\"token\":\"u1\"}");
        check(LOGIN + "1,'')|answer={'uid':'w9','name':'Bo'}", "resolve {\"nickname\":\"Bo\",\"token\":\"w9\"}");
    }

    @Test
    public void signInFailsWithoutTheAppOnCancelAndOnError() throws Exception {
        // Without the app installed, types 0 and 2 show "not installed" and reject with code -1.
        check(LOGIN + "0,'')", "toast 未安装微信", "reject -1 未安装微信");
        check(LOGIN + "2,'')", "toast 未安装QQ", "reject -1 未安装QQ");
        // A "cancel" key in the answer makes the page return RESULT_CANCELED, which the QQ sign-in
        // reports as cancelled with code 0.
        check("install=com.tencent.mobileqq|" + LOGIN + "2,'')|answer={'cancel':'1'}", "toast 授权取消", "reject 0 授权取消");
        // The numeric code 5 goes in as an int extra and comes back as the reject code, with the
        // error text shown in the toast.
        check(LOGIN + "1,'')|answer={'error':'denied','code':5}", "toast 授权失败：denied", "reject 5 授权失败");
    }

    @Test
    public void sharesAWebPage() throws Exception {
        // The share intent carries title, URL, description and thumbnail as string extras, and the
        // empty answer counts as success.
        check("install=com.tencent.mobileqq|answer={}|" + SHARE + "2," + PAGE + ",'desc':'D','imageUrl':'https://e.x/i.png'})", "toast 分享成功",
                SEND + "com.tencent.mobileqq;S.description=D;S.url=https://e.x/p;S.thumb=https://e.x/i.png;S.title=T;end");
    }

    @Test
    public void shareFallsBackToDefaultsAndReportsCancelErrorAndMissingApp() throws Exception {
        // A missing or empty description becomes the "click to view details" default, and a
        // missing image or the relative "/i.png" becomes the launcher icon's resource URI.
        String defaults = ";S.description=点击查看详情;S.url=https://e.x/p;S.thumb=android.resource://com.valtevik/" + R.mipmap.ic_launcher + ";S.title=T;end";
        check("install=com.tencent.mm|" + SHARE + "0," + PAGE + "})|answer={'cancel':'1'}", "toast 分享取消", SEND + "com.tencent.mm" + defaults);
        check("install=com.sina.weibo|answer={'error':'busy'}|" + SHARE + "3," + PAGE + ",'desc':'','imageUrl':'/i.png'})", "toast 分享失败busy",
                SEND + "com.sina.weibo" + defaults);
        // Sharing to QQ while it is not installed toasts the failure with the package name and
        // starts nothing.
        assertNull(line(check(SHARE + "2," + PAGE + "})", "toast 分享失败com.tencent.mobileqq is not installed"), "start "));
        // Type 4 has no share target: even with com.tencent.mm installed earlier in this test,
        // nothing starts and no toast shows.
        List<String> out = check("install=com.tencent.mm|" + SHARE + "4," + PAGE + "})");
        assertNull(line(out, "start "));
        assertNull(line(out, "toast "));
    }

    @Test
    public void signsInWithTaobaoOrFails() throws Exception {
        // Taobao's sign-in page is built with the answer as its extras; openId becomes the token
        // and nick the nickname.
        check(LOGIN + "3,'')|answer={'openId':'o1','nick':'Cy'}", "toast 授权成功", "resolve {\"nickname\":\"Cy\",\"token\":\"o1\"}");
        // A failure toasts "authorization cancelled" followed by the code 7, and rejects with code
        // 7 and the message "closed".
        check(LOGIN + "3,'')|answer={'error':'closed','code':7}", "toast 授权取消7", "reject 7 closed");
    }

    @Test
    public void signsInWithAlipayOrFails() throws Exception {
        // Status 9000 with result_code 200 resolves with user_id as the nickname and auth_code as
        // the token.
        check(LOGIN + "4,'a')|answer={'resultStatus':'9000','result':'result_code=200&auth_code=A1&user_id=208'}", "resolve {\"nickname\":\"208\",\"token\":\"A1\"}");
        // Status 9000 with result_code 202 rejects with 202 and a retry message.
        check(LOGIN + "4,'a')|answer={'resultStatus':'9000','result':'result_code=202&auth_code=A1'}", "reject 202 获取授权信息失败，请重试");
        // A status of 6001 rejects with that status and "authorization failed".
        check(LOGIN + "4,'a')|answer={'resultStatus':'6001'}", "reject 6001 授权失败");
    }

    @Test
    public void signsInWithJdOrFails() throws Exception {
        check(LOGIN + "5,'')|answer={'token':'jd1'}", "resolve {\"token\":\"jd1\"}");
        // A JD error is logged with its code under the module's tag, yet the reject uses code -1
        // and a fixed message.
        check(LOGIN + "5,'')|answer={'error':'x','code':3}", "ThirdLoginModule: ===>京东授权失败,errorCode=3", "reject -1 not signed in");
    }

    @Test
    public void buysOnTaobaoAndJd() throws Exception {
        check("call=ThirdBuyModule.buy(0,'https://item.taobao.com/item.htm?id=1')", "start view https://item.taobao.com/item.htm?id=1");
        // The JD link is opened with FLAG_ACTIVITY_NEW_TASK (0x10000000) in its intent, while the
        // Taobao link carries nothing beyond the view action and the URL.
        check("call=ThirdBuyModule.buy(1,'https://item.jd.com/1.html')", "start view https://item.jd.com/1.html#Intent;launchFlags=0x10000000;end");
        // The unknown buy type 7 opens nothing.
        assertNull(line(check("call=ThirdBuyModule.buy(7,'https://item.jd.com/1.html')"), "start "));
    }

    @Test
    public void getsTheLocation() throws Exception {
        // With lat 39.9 and lng 116.4, the promise gives "lng,lat", which is "116.4,39.9", plus
        // the city from the geocoder shadow.
        check(GRANT + "fix=39.9,116.4,Beijing|call=LocationModule.getLocation()", "resolve {\"city\":\"Beijing\",\"location\":\"116.4,39.9\"}");
        // After the fix the client has been stopped, so no listener remains.
        assertFalse(locationUpdates());
    }

    @Test
    public void locationIsDeniedOrTimesOut() throws Exception {
        // With no grant, the call is rejected for lack of location permission and no client is
        // left running.
        check("call=LocationModule.getLocation()", "reject -1 没有定位相应权限");
        assertFalse(locationUpdates());
        // With the permissions granted but no fix, the call still resolves with a null city within
        // Example's 40 rounds of 100 ms, and the client is stopped afterwards.
        check(GRANT + "call=LocationModule.getLocation()", "resolve {\"city\":null}");
        assertFalse(locationUpdates());
    }

    @Test
    public void receivesTheClientId() throws Exception {
        // There is no call and no push here, so startup alone must set clientId, broadcast it and
        // log it.
        List<String> out = check("grant=");
        String clientId = ((MainApplication) RuntimeEnvironment.getApplication()).clientId;
        assertNotNull(clientId);
        assertTrue(out.toString(), out.contains("broadcast clientId=" + clientId) && out.contains(LOG + "onReceiveClientId -> clientid = " + clientId));
    }

    @Test
    public void receivesAMessageAndTheResultOfItsFeedback() throws Exception {
        List<String> out = check("push={'event':'message','appid':'a1','taskid':'t1','messageid':'m1','payload':'hello','pkgname':'p','clientid':'c1'}",
                LOG + "call sendFeedbackMessage = success", LOG + "receiver payload = hello",
                LOG + "onReceiveMessageData -> appid = a1\ntaskid = t1\nmessageid = m1\npkg = p\ncid = c1");
        String feedback = line(out, LOG + "onReceiveCommandResult -> appid = ");
        // Only the start of the feedback line is fixed, since its appid is not asserted; its task
        // id must match the message's.
        assertTrue(out.toString(), feedback.contains("\ntaskid = t1\nactionid = 90001\n"));
    }

    @Test
    public void receivesNotifications() throws Exception {
        check("push={'event':'arrived','taskid':'t2','title':'Hi','content':'There'}", LOG + "onNotificationMessageArrived，taskid=t2,title=Hi,content=There");
        check("push={'event':'clicked','taskid':'t2','title':'Hi','content':'There'}", LOG + "onNotificationMessageClicked，taskid=t2,title=Hi,content=There");
    }

    @Test
    public void sendsFeedbackWithoutPayloadAndOnlyLogsOtherCommands() throws Exception {
        // A message without a payload logs the payload as null and still sends feedback.
        check("push={'event':'message','taskid':'t1','messageid':'m1'}", LOG + "receiver payload = null", LOG + "call sendFeedbackMessage = success");
        List<String> out = check("push={'event':'command','action':10001}");
        // A plain command with action 10001 is logged only as its object's default text, not field
        // by field like a feedback result.
        assertNotNull(line(out, LOG + "onReceiveCommandResult -> com.igexin.sdk.message.GTCmdMessage@"));
        assertNull(line(out, LOG + "onReceiveCommandResult -> appid"));
    }
}
