/*
 * Stand-in for the Egret Native engine (a renderer and JS runtime host that is not rebuilt here).
 * It renders and runs no game: it records the game url and which copy it loads, keeps the JS
 * interfaces the app registers and what native sends to JS, and lets a caller play the game's JS
 * through callNative.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new LinkedHashMap<>();
    /** What native sent to JS, each as "name:message". */
    public final List<String> sentToJS = new ArrayList<>();
    public String gameUrl;
    /** The preloaded copy of the game url's file, or the url itself when there is none. */
    public String loadedFrom;
    public boolean running;
    public boolean paused;
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /** Nothing is rendered, so every device will do. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        gameUrl = url;
        File copy = new File(String.valueOf(config.preloadPath), url.substring(url.lastIndexOf('/') + 1));
        loadedFrom = copy.isFile() ? copy.getAbsolutePath() : url;
        running = true;
        Log.i(TAG, "initialize " + url + ", loading " + loadedFrom);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "to JS " + name + ": " + message);
        sentToJS.add(name + ":" + message);
    }

    /** Stands for the game's JS calling the native interface registered under name. */
    public void callNative(String name, String message) {
        INativePlayer.INativeInterface callback = externalInterfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no native interface " + name);
            return;
        }
        callback.callback(message);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        running = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
