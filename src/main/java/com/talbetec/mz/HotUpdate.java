/*
 * Checks a remote version file and, when its bytes differ from the copy saved under gamePath or no
 * copy is saved, downloads the game zip, unpacks it into gamePath, saves the new version bytes and
 * has the activity rerun the game on the UI thread. doLoadGame does all network and file work on
 * one new background thread. The static helpers pass whole downloads as byte arrays. Any
 * IOException ends the update with a log line only, so the game already running carries on.
 */
package com.talbetec.mz;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// 热更新：版本文件有变化时下载游戏zip，解压到gamePath（引擎的预加载目录）后重新载入游戏
public class HotUpdate {
    private static final String TAG = "HotUpdate";
    private static final String VERSION_FILE = "version.json";

    private final MainActivity activity;
    private final String gamePath;
    private final String hotUpdateUrl;
    private final String versionJsonUrl;

    public HotUpdate(MainActivity activity, String gamePath, String hotUpdateUrl, String versionJsonUrl) {
        this.activity = activity;
        this.gamePath = gamePath;
        this.hotUpdateUrl = hotUpdateUrl;
        this.versionJsonUrl = versionJsonUrl;
    }

    /**
     * Returns at once. The check is byte for byte, so any change to the served version file, even
     * in whitespace, causes a full zip download.
     */
    public void doLoadGame() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File versionFile = new File(gamePath, VERSION_FILE);
                    byte[] version = download(versionJsonUrl);
                    // On a first run no version file exists, so isFile short-circuits before
                    // FileInputStream could throw.
                    if (versionFile.isFile() && Arrays.equals(version, read(new FileInputStream(versionFile)))) {
                        Log.d(TAG, "game is up to date");
                        return;
                    }
                    // The version is saved only after the whole zip is unpacked. If the download
                    // or unpacking throws, the old version file stays and the next call tries
                    // again.
                    unzip(download(hotUpdateUrl), new File(gamePath));
                    write(new ByteArrayInputStream(version), versionFile);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.runGameAfterHotUpdate();
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "hot update failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Buffers the whole response in memory; read closes the connection stream.
     */
    private static byte[] download(String url) throws IOException {
        Log.d(TAG, "download " + url);
        return read(new URL(url).openStream());
    }

    /**
     * Each entry name is resolved against dir. write leaves the ZipInputStream open, so the loop
     * can go on to the next entry.
     */
    private static void unzip(byte[] zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    write(in, file);
                }
            }
        }
    }

    /**
     * Takes ownership of in and closes it even when copying throws.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(input, out);
            return out.toByteArray();
        }
    }

    /**
     * Creating the parent folders lets entries such as resource/default.res.json unpack when the
     * zip holds no separate folder entry. An existing file is overwritten.
     */
    private static void write(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    /**
     * Copies until read returns -1 and closes neither stream. For example, 20000 bytes go out as
     * 8192, 8192 and 3616.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
