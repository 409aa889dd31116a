// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;

/**
 * Threads, loading dialogs, sharing and other intents.
 */
public class UtilLib {
    private static ProgressDialog sLoading;
    private static ProgressDialog sDownload;

    /**
     * onDoBackGround(false) on a new thread, then onCompleted on the UI thread.
     */
    public static void doBackGround(final IDoBackGround work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                work.onDoBackGround(false);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        work.onCompleted();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the UI thread: at once when already on it, else posted.
     */
    public static void handlerDoWork(IHandler work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.doWork();
        } else {
            handlerDelay(work, 0);
        }
    }

    public static void handlerDelay(final IHandler work, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        }, delayMillis);
    }

    public static void showLoading(final Activity activity) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                dismiss(sLoading);
                sLoading = ProgressDialog.show(activity, null, "Loading...", true, false);
            }
        });
    }

    public static void hideLoading() {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                dismiss(sLoading);
                sLoading = null;
            }
        });
    }

    /**
     * A download dialog with a 0-100 bar.
     */
    public static void showLoadingProgress(final Activity activity) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                dismiss(sDownload);
                sDownload = new ProgressDialog(activity);
                sDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                sDownload.setMessage("Downloading...");
                sDownload.setMax(100);
                sDownload.setCancelable(false);
                sDownload.show();
            }
        });
    }

    public static void updateDialogProgress(final int percent) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (sDownload != null) sDownload.setProgress(percent);
            }
        });
    }

    public static void hideLoadingDownload() {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                dismiss(sDownload);
                sDownload = null;
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * A chooser to send the image file with a title and text.
     */
    public static void shareImageAndText(Context context, String path, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ExtraUtils.start(context, Intent.createChooser(intent, title));
    }

    /**
     * The store's page of a developer's apps.
     */
    public static void nextMyListAppOnGooglePlay(Context context, String developerName) {
        ExtraUtils.openBrowser(context, "https://play.google.com/store/apps/developer?id=" + Uri.encode(developerName));
    }

    /**
     * The system's live wallpaper preview for the given service.
     */
    public static void nextChoseLiveWallpaper(Activity activity, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, serviceClass));
        activity.startActivity(intent);
    }

    public static boolean appInstalledOrNot(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
