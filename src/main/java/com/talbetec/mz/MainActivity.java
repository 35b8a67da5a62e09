/*
 * Hosts an Egret native game runtime and links it to WeChat login and sharing and to a
 * rewarded-video ad SDK. onCreate works out a per-game preload directory. init then builds the
 * runtime, registers the names JavaScript can call, shows the runtime's layout, and sets up WeChat
 * and ads. startGame lays a login image over the game until JavaScript asks for it to be removed.
 * JavaScript drives the rest through those callbacks (hot update and restart, WeChat requests,
 * ads, closing), and native code answers by calling JavaScript interfaces such as videoComplete or
 * videoClose. Ad progress is tracked in boolean fields shared by the JavaScript callbacks and the
 * ad listener callbacks.
 */
package com.talbetec.mz;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talbetec.mz.uitls.TToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
    /**
     * WeChat app id, used both to create the API object and to register the app in regToWX.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Static, so it outlives this instance; it stays null until regToWX runs, which loginWX and
     * shareWX check before use.
     */
    public static IWXAPI iwxapi; //微信api
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static and reassigned on every init call, so after a hot-update restart every caller reaches
     * the new runtime.
     */
    public static EgretNativeAndroid nativeAndroid;
    /**
     * Created in onCreate before init, because ad and share callbacks show toasts through it.
     */
    public static TToast tToast;

    // 加载完成后游戏main开始运行，在那之前显示loading
    private ActionBar.LayoutParams params;
    /**
     * Login overlay added by startGame and hidden by gameStartEnd; each restart creates a new one.
     */
    private ImageView image;

    private TTAdNative mTTAdNative;
    /**
     * Most recently loaded ad: set on load, cleared once shown or on destroy. Whether it is null
     * decides if showRewardVideo starts a new load.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    private boolean mHasShowDownloadActive = false;
    /**
     * True only after the SDK reports the video cached; showRewardVideo needs this and a non-null
     * ad before it plays.
     */
    private boolean isVideoLoaded = false;
    /**
     * Holds the last reward verification result, read when the ad closes to choose between
     * videoComplete and videoClose.
     */
    private boolean isVideoComplete = false;
    /**
     * Set by the showVideo callback to ignore repeat requests; both branches of showRewardVideo
     * and the skip and error listeners clear it.
     */
    private boolean isVideoShow = false;

    private Context context = null;

    private String userId = "";
    private String extraVideo = "";

    // 游戏热更新相关变量
    public String hotUpdateUrl = "";// 热更新地址
    public String versionJsonUrl = "";// 版本文件地址
    private HotUpdate hotUpdate = null;//热更新整体逻辑
    /**
     * Built in onCreate from the files directory and initGameUrl; used as the engine preload path
     * and as HotUpdate's working directory.
     */
    private String gamePath ="";  //热更新操作路径（初始路径，重新载入皆在此路径里面读取文件）
    private String initGameUrl = "https://tool.egret-labs.org/Weiduan/game/index.html";//默认游戏地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Gives <filesDir>/games/ followed by getFileDirByUrl's result, so each game url gets its
        // own folder.
        gamePath =context.getApplicationContext().getFilesDir().getAbsolutePath()+"/games/";
        gamePath = gamePath+getFileDirByUrl(initGameUrl);
        tToast = new TToast(this);
        init();
        startGame();
    }

    private static String getFileDirByUrl(String url){
        String result = url.substring(0,url.lastIndexOf('/')+1);
        return result.replaceFirst("://","/").replace(":","#0A");
    }

    /**
     * Must run before startGame. If the GL check or initialize fails it returns early, so no
     * content view is set and WeChat and ads stay uninitialized.
     */
    private void init() {
        // Create the EgretNativeAndroid object.
        nativeAndroid = new EgretNativeAndroid(this);

        // Check the OpenGL ES 2.0 support.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();

            return;
        }

        // Config engine.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        //添加预加载目录
        nativeAndroid.config.preloadPath=gamePath;

        // 设置与JS对应的外部接口。
        setExternalInterfaces();

        // Load the game url.
        if (!nativeAndroid.initialize(initGameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();

            return;
        }

        // The engine's root layout becomes the activity content; startGame later stacks the login
        // image over it with addContentView.
        setContentView(nativeAndroid.getRootFrameLayout());

        // WeChat and ads are set up only after the engine initializes; every restart runs them
        // again, creating a new API object and a new ad load.
        regToWX();
        adInit();
    }


    /**
     * Overlays the login background on the engine view until JavaScript calls JS_removeLoginIMG.
     */
    private void startGame() {
        // 加载完成后游戏main开始运行，在那之前显示loading
        params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.FILL;
        // 添加登陆页面
        image = new ImageView(this);

        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.login_background);

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // On API 28 and above, and only for one manufacturer, content is laid out fullscreen and
        // into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && TextUtils.equals(manufacturer,"xiaomi")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        addContentView(image, params);

    }
    public void gameStartEnd(){
        // The view stays attached and is only hidden; a restart adds a fresh image through
        // startGame.
        image.setVisibility(View.GONE);//隐藏登陆页面，不再占用布局空间
    }

    // 热更新交互
    public void startHotUpdate(String urls) {
        // Expects "versionJsonUrl|hotUpdateUrl"; the pipe is escaped because split takes a regex.
        // For "v.json|pkg", versionJsonUrl is v.json and hotUpdateUrl is pkg. Without a '|' the
        // array has one element, and reading index 1 throws.
        String[] urlList = urls.split("\\|");
        versionJsonUrl = urlList[0];
        hotUpdateUrl = urlList[1];
        // A new HotUpdate is created for each request and works in the same gamePath the engine
        // uses as its preload directory.
        hotUpdate = new HotUpdate(this,gamePath,hotUpdateUrl, versionJsonUrl);
        hotUpdate.doLoadGame();
    }


    /**
     * Exits the current runtime and waits 200 ms on the calling thread. It then repeats init and
     * startGame, which build a fresh runtime from initGameUrl, replace the content view and add a
     * new login image.
     */
    public void runGameAfterHotUpdate() {
        Log.v(TAG, "runGameAfterHotUpdate");
        nativeAndroid.exitGame();

        try{
            Thread.sleep(200);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }

       init();
        startGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        long elapsedRealtime = SystemClock.elapsedRealtime();
        // JavaScript receives the boot-relative clock, which keeps counting during deep sleep, on
        // every resume and before the engine itself resumes.
        nativeAndroid.callExternalInterface("getElapsedRealtime", String.valueOf(elapsedRealtime));

        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and passed to JavaScript, which may call closeForAndroid; the activity
        // never finishes on back by itself.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            nativeAndroid.callExternalInterface("isCloseForAndroid", "");
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Registers the names JavaScript can call into native code; each callback receives a single
     * string message.
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Sends the received message straight back to JavaScript through sendToJS, with a
                // prefix.
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        //发送系统参数给JS
        nativeAndroid.setExternalInterface("JS_initGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String curLang = getCurrentLanguage();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Log.d("curLang", curLang);
                // Replies with "lang-COUNTRY|elapsed", for example en-US|123456; a locale with no
                // country gives "en-|123456".
                nativeAndroid.callExternalInterface("sendSysLanToJS", curLang+"|"+elapsedRealtime);
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Log.d(TAG, "android os >= 28");
                    // Also calls isBangsScreen with an empty message, but only on API 28 and
                    // above.
                    nativeAndroid.callExternalInterface("isBangsScreen","");
                }
            }
        });

        //hotUpdate Start
        nativeAndroid.setExternalInterface("JS_startUpdate", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.v("EgretNative", "JS_startUpdate:" + s);
                startHotUpdate(s);
            }
        });

        //for Hot Update
        nativeAndroid.setExternalInterface("JS_restart", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                try {
                    Log.v("EgretNative", "JS_restart:" + s);
                    // Exceptions from the restart are caught and logged here, so none propagate
                    // back into the engine's callback.
                    runGameAfterHotUpdate();
                } catch (Exception e) {
                    Log.v("EgretNative", "JS_restart Exception" + e);
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("JS_removeLoginIMG", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                try {
                    Log.v("EgretNative", "JS_removeLoginIMG:" + s);
                    gameStartEnd();
                } catch (Exception e) {
                    Log.v("EgretNative", "JS_removeLoginIMG Exception" + e);
                    e.printStackTrace();
                }
            }
        });

        //wx login (auth code)
        nativeAndroid.setExternalInterface("getWXCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                loginWX();
            }
        });

        //wx share
        nativeAndroid.setExternalInterface("shareWX", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                shareWX();
            }
        });

        //reward video (ad)
        nativeAndroid.setExternalInterface("showVideo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "showRewardVideo");
                // Ignores repeat showVideo calls until showRewardVideo clears the flag.
                if (isVideoShow) return;
                isVideoShow = true;
                showRewardVideo();
            }
        });

        //game close
        nativeAndroid.setExternalInterface("closeForAndroid", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                Log.d(TAG, "closeForAndroid");
                closeActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mttRewardVideoAd) {
            mttRewardVideoAd = null;
        }
    }

    /**
     * Exits the engine, finishes the activity, then kills the whole process, so no state, static
     * fields included, survives this call.
     */
    public void closeActivity() {
        nativeAndroid.exitGame();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private String getCurrentLanguage() {
        // For example "en-US"; the parts come from the default locale at the time of the call.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    private void regToWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }

    private void loginWX() {
        // Sends an auth request with scope snsapi_userinfo to the installed WeChat app; this
        // method does not receive the response. Without the app, only a toast is shown.
        if (iwxapi != null && iwxapi.isWXAppInstalled()) {  //wx was install
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
        } else {
            Toast.makeText(this, "您未安裝微信客戶端或未登录微信", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWX() {
        if (iwxapi != null && iwxapi.isWXAppInstalled()) {

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.baidu.com/";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "baidu";
            msg.description = "find for url"; //描述
            // Thumbnail decoded from the app icon resource and attached to the shared web page.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            Log.d(TAG, "shareWx:transaction=" + System.currentTimeMillis());
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Posts to the WeChat moments timeline rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        } else {
            tToast.showSToast("您未安裝微信客戶端或未登录微信");
        }
    }

    /**
     * Relies on TTAdManagerHolder having been initialized, which MyApplication does at startup. It
     * then requests permissions and starts the first ad load.
     */
    private void adInit() {
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:申请部分权限
        ttAdManager.requestPermissionIfNecessary(this);
        //step3:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(context);
        //step4:创建广告请求参数AdSlot并请求广告
        loadAd();
    }
    /**
     * Requests one rewarded video, using the screen size as the image size, plus a fixed reward
     * name and amount, user id and horizontal orientation. It runs again 3 s after a load error,
     * after each close, after a playback error, and from showRewardVideo when no ad is held.
     */
    private void loadAd(){
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽（像素）
        int height = dm.heightPixels;       // 屏幕高（像素）
        Log.d(TAG,"width="+width+", height="+height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945295484")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(width,height)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.HORIZONTAL)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "loadRewardVideo:error=" + s);
                // new Handler() binds to the current thread's Looper. Retries repeat every 3 s
                // until a load succeeds, and stop once the activity is destroyed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG,"goto loadAd");
                        if (!isDestroyed()) loadAd();
                    }
                }, 3000);
            }

            // 视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG, "RewardVideo Load End");
                // Stored here but not playable until onRewardVideoCached sets isVideoLoaded.
                mttRewardVideoAd = ttRewardVideoAd;
                Log.d(TAG, "RewardVideo Type=========" + mttRewardVideoAd.getRewardVideoAdType());
                //视频广告播放监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "AdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "VideoBarCilck");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Video Close");
                        // Reset after the reward is reported, so the next ad starts out
                        // unverified.
                        if(isVideoComplete) {//成功获得奖励
                            nativeAndroid.callExternalInterface("videoComplete","");
                            isVideoComplete = false;
                        }
                        else{
                            tToast.showLToast("未完成广告观看条件，不能获得奖励");
                            nativeAndroid.callExternalInterface("videoClose","");
                        }

                        // Clearing the flag and reloading leaves the next showVideo request ready
                        // once the new ad caches.
                        isVideoShow = false;
                        //视频播放关闭后，需要重新加载视频广告
                        loadAd();

                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Video Complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "VideoError");
                        tToast.showSToast("广告播放失败");
                        // All three flags are cleared and JavaScript gets videoClose, so the game
                        // does not wait for a reward that will not come.
                        isVideoLoaded = false;
                        isVideoShow = false;
                        isVideoComplete = false;
                        nativeAndroid.callExternalInterface("videoClose","");
                        //视频播放出错后，需要重新加载视频广告
                        loadAd();
                    }

                    /**
                     * 奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        Log.d(TAG, "Callback --> " + logString);
                        // Only a verified reward counts; the value is read later in onAdClose.
                        isVideoComplete = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "Skipped Video");
                        tToast.showSToast("跳过广告不能获得奖励");
                        // Clearing the flag sends any later close down the videoClose branch.
                        isVideoComplete = false;
                        isVideoLoaded = false;
                        isVideoShow = false;
                    }
                });
                // Download events from app-download ads are only logged, apart from a flag that is
                // set when a download is active and cleared when idle.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Log.d(TAG, "appDownload mHasShowDownloadActive false");
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            // 视频资源缓存到本地后的回调，此后才允许播放
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "RewardVideo Cached");
                // From this point showRewardVideo accepts the held ad.
                isVideoLoaded = true;
            }
        });
    }
    /**
     * Plays the held ad only when it is both present and cached, then drops the reference, so the
     * next load comes from onAdClose or onVideoError. If showing throws, JavaScript gets
     * videoClose and a reload starts. Both branches clear isVideoLoaded and isVideoShow.
     */
    private void showRewardVideo(){
        if (null != mttRewardVideoAd && isVideoLoaded) {
            try {
                mttRewardVideoAd.showRewardVideoAd(MainActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
            } catch (Exception e) {
                Log.e(TAG, "showRewardVideo:error=" + e.getMessage());
                e.printStackTrace();
                nativeAndroid.callExternalInterface("videoClose","");
                loadAd();
            }
            isVideoLoaded = false;
            isVideoShow = false;
        } else {
            Log.d(TAG, "showRewardVideo:Not Loaded");
            tToast.showSToast("广告加载中，请稍后重试......");
            isVideoShow = false;
            nativeAndroid.callExternalInterface("videoClose","");
            //如果视频未加载 重新加载广告
            if (null == mttRewardVideoAd) {
                loadAd();
            }
        }
    }
}
