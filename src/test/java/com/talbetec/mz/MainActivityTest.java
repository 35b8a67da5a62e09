/*
 * Drives MainActivity under Robolectric through the engine it stores in
 * MainActivity.nativeAndroid. Each test plays the game's JS by calling a named native interface
 * with callNative. It then reads the replies native sent back in sentToJS as name:message strings,
 * along with logs, toasts and views. Every test starts from a fully set-up activity. The WeChat
 * tests swap in a proxy IWXAPI, and the ad tests idle the main looper so the posted ad callbacks
 * run.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive later lifecycle steps such as pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Taken after setup; a test that builds another activity must read it again, because the new
     * activity replaces the static engine.
     */
    private EgretNativeAndroid engine;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = MainActivity.nativeAndroid;
    }

    /**
     * Assumes the loading image is the last child added to the content view; adding a view after
     * it would break these lookups.
     */
    private ImageView loadingImage() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ImageView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startSetsUpTheEngineAndShowsTheLoadingImage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The expected preload path turns the url's scheme, host and folders into nested folders
        // under files/games.
        assertEquals("https://tool.egret-labs.org/Weiduan/game/index.html", engine.gameUrl);
        assertEquals(activity.getFilesDir() + "/games/https/tool.egret-labs.org/Weiduan/game/", engine.config.preloadPath);
        assertTrue(engine.running && engine.config.immersiveMode && engine.config.useCutout);
        assertTrue(engine.externalInterfaces.keySet().containsAll(List.of("sendToNative", "JS_startUpdate", "getWXCode", "shareWX", "showVideo")));
        assertEquals(R.drawable.login_background, shadowOf(loadingImage().getDrawable()).getCreatedFromResId());
        assertTrue(loadingImage().isShown());
        System.out.println("game url: " + engine.gameUrl + ", loading " + engine.loadedFrom
                + "\ninterfaces: " + engine.externalInterfaces.keySet()
                + "\nloading image shown: " + loadingImage().isShown());
    }

    @Test
    public void jsBridgeAnswersAndLogs() {
        engine.callNative("sendToNative", "hello");
        engine.callNative("@onError", "boom");
        assertTrue(engine.sentToJS.contains("sendToJS:Get message: hello"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MainActivity");
        assertEquals("Get @onError: boom", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void initGameSendsLanguageThenBangsScreen() {
        engine.sentToJS.clear();
        engine.callNative("JS_initGame", "");
        Locale locale = Locale.getDefault();
        assertTrue(engine.sentToJS.get(0).startsWith("sendSysLanToJS:" + locale.getLanguage() + "-" + locale.getCountry() + "|"));
        assertEquals("isBangsScreen:", engine.sentToJS.get(1));
    }

    @Test
    public void removeLoginImageHidesIt() {
        engine.callNative("JS_removeLoginIMG", "");
        assertEquals(View.GONE, loadingImage().getVisibility());
    }

    @Test
    public void backKeyAsksJsAndCloseForAndroidFinishes() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("isCloseForAndroid:", engine.sentToJS.get(engine.sentToJS.size() - 1));
        engine.callNative("closeForAndroid", "");
        assertFalse(engine.running);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheEngine() {
        controller.pause();
        assertTrue(engine.paused);
        engine.sentToJS.clear();
        controller.resume();
        assertFalse(engine.paused);
        assertTrue(engine.sentToJS.get(0).matches("getElapsedRealtime:\\d+"));
    }

    @Test
    public void loginAndShareWithoutWeChatShowToasts() {
        engine.callNative("getWXCode", "");
        assertEquals("您未安裝微信客戶端或未登录微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        engine.callNative("shareWX", "");
        assertEquals("您未安裝微信客戶端或未登录微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAndShareWithWeChatSendRequests() {
        List<BaseReq> sent = new ArrayList<>();
        // sendReq records the request and returns add's boxed boolean, and isWXAppInstalled
        // returns true. Every other method returns null, which only suits methods with object or
        // void return types.
        MainActivity.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? (Object) sent.add((BaseReq) args[0])
                        : method.getName().equals("isWXAppInstalled") ? (Object) true : null);
        engine.callNative("getWXCode", "");
        engine.callNative("shareWX", "");
        // Login is sent first, then the share, so the indexes follow call order.
        SendAuth.Req login = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", login.scope);
        assertEquals("wechat_sdk_demo_test", login.state);
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(1);
        // The share goes to the timeline scene as a web page with a non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertTrue(share.message.mediaObject instanceof WXWebpageObject);
        assertTrue(share.message.thumbData.length > 0);
    }

    @Test
    public void showVideoOnceCachedRewardsAndReloads() {
        for (int shown = 1; shown <= 2; shown++) {
            shadowOf(Looper.getMainLooper()).idle();
            engine.callNative("showVideo", "");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("videoComplete:", engine.sentToJS.get(engine.sentToJS.size() - 1));
        }
    }

    @Test
    public void showVideoBeforeItIsCachedAsksToRetry() {
        Robolectric.buildActivity(MainActivity.class).create(); // its first ad is not loaded yet
        engine = MainActivity.nativeAndroid;
        engine.callNative("showVideo", "");
        assertEquals("广告加载中，请稍后重试......", ShadowToast.getTextOfLatestToast());
        assertEquals("videoClose:", engine.sentToJS.get(engine.sentToJS.size() - 1));
        shadowOf(Looper.getMainLooper()).idle(); // the next ad is cached: a new request shows it
        engine.callNative("showVideo", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("videoComplete:", engine.sentToJS.get(engine.sentToJS.size() - 1));
    }
}
