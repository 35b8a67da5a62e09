/*
 * Runs the hot update through MainActivity under Robolectric against a local HTTP server on the
 * loopback interface. The server answers each path found in served with its bytes, answers 404 for
 * any other path, and records every requested path. Tests call the JS_startUpdate interface with
 * the version url and zip url joined by a bar. They then poll until the background work shows an
 * effect: a new engine after a reload, or a log line. The checks cover the unpacked files,
 * skipping the zip when the version is unchanged, a failed download leaving the game running, and
 * JS_restart.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
    /**
     * Maps request path to response body; start puts version.json in it and each test adds the zip
     * it needs.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;
    private MainActivity activity;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body. The 404 makes URL.openStream throw an IOException in
            // the update code, which the missing-zip test relies on.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        served.put("/version.json", "{\"version\":2}".getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Takes name and text in pairs. zip("a", "x") gives one entry a holding x, and an odd count
     * throws on the missing text.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Tries up to 200 times, 25 ms apart, about five seconds in all. Idling the main looper each
     * time runs what the update posted with runOnUiThread. The final assert fails the test if the
     * condition never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Matches by prefix, because the failure line ends with the exception text.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("HotUpdate").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void newVersionIsUnpackedAndReloadedOnce() throws Exception {
        served.put("/game.zip", zip("index.html", "<html>v2", "resource/default.res.json", "{}"));
        EgretNativeAndroid before = MainActivity.nativeAndroid;
        before.callNative("JS_startUpdate", base + "/version.json|" + base + "/game.zip");
        await(() -> MainActivity.nativeAndroid != before);
        File index = new File(before.config.preloadPath, "index.html");
        assertEquals("<html>v2", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(before.config.preloadPath, "resource/default.res.json").isFile());
        assertFalse(before.running);
        assertEquals(index.getAbsolutePath(), MainActivity.nativeAndroid.loadedFrom);

        EgretNativeAndroid after = MainActivity.nativeAndroid;
        // version.json now matches the saved copy, so only it is fetched. The single zip request
        // and the unchanged engine prove the second call stopped early.
        after.callNative("JS_startUpdate", base + "/version.json|" + base + "/game.zip");
        await(() -> logged("game is up to date"));
        assertEquals(1, Collections.frequency(requested, "/game.zip"));
        assertSame(after, MainActivity.nativeAndroid);
    }

    @Test
    public void unreachableZipIsLoggedAndTheGameRunsOn() throws Exception {
        EgretNativeAndroid before = MainActivity.nativeAndroid;
        // The version is fetched but the zip gets a 404, so nothing is reloaded and the version is
        // not saved.
        before.callNative("JS_startUpdate", base + "/version.json|" + base + "/missing.zip");
        await(() -> logged("hot update failed"));
        assertSame(before, MainActivity.nativeAndroid);
        assertTrue(before.running);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restartReloadsTheGame() {
        EgretNativeAndroid before = MainActivity.nativeAndroid;
        before.callNative("JS_restart", "");
        assertFalse(before.running);
        assertNotSame(before, MainActivity.nativeAndroid);
        assertTrue(MainActivity.nativeAndroid.running);
        assertEquals(before.gameUrl, MainActivity.nativeAndroid.gameUrl);
    }
}
