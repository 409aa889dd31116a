package com.dorleto.mirrorpicture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/**
 * What the tests share: the stand-in server behind the app's server setting, waiting for the app's background work,
 * photo files and a temporary save folder.
 */
public class TestSupport {

    /** Starts the stand-in server on 127.0.0.1 (data from dataDir, or stubs/server when null) and points the app at it. */
    public static void startServer(String dataDir) throws IOException {
        if (dataDir != null) System.setProperty("mirrorpicture.serverdata", dataDir);
        else System.clearProperty("mirrorpicture.serverdata");
        System.setProperty("mirrorpicture.server", "http://127.0.0.1:" + StandInServer.start(0) + "/");
    }

    public static void stopServer() {
        StandInServer.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets background threads and the main looper run for a while (for things that must NOT happen). */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** A PNG photo file: left half `left`, right half `right`, w x h. */
    public static Uri photo(File dir, String name, int w, int h, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(right);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Points the app's save and share folders at fresh temporary folders. */
    public static File useTempSaveFolders() throws IOException {
        File root = Files.createTempDirectory("mirror").toFile();
        AppConst.PATH_FILE_SAVE_PHOTO = root.getAbsolutePath() + "/Pictures_MirrorPicture/";
        AppConst.PATH_FILE_SAVE_SHARE_PHOTO = root.getAbsolutePath() + "/Share/";
        return root;
    }
}
