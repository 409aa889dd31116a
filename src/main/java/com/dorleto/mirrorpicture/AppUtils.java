/*
 * Static helpers shared by the app's screens: permission checks and requests through the support
 * library, alert dialogs, Glide image loading, store pages and log output. All four dialog methods
 * start from the private builder, which sets the message and the positive button, and each caller
 * then adds its own negative button or cancel rule before show. requestAllPermission asks only for
 * the permissions that check as missing and tags that request with REQUEST_CODE_ALL_PERMISSION, so
 * the activity's onRequestPermissionsResult has to look for that code. The class keeps no state
 * besides its two constants.
 */
package com.dorleto.mirrorpicture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * App-wide helpers: runtime permissions and their dialogs, update dialogs, image loading, store
 * pages and analytics.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Code handed back to onRequestPermissionsResult for requestAllPermission; a caller of
     * requestPermission that also passes 1000 can't be told apart from it.
     */
    private static final int REQUEST_CODE_ALL_PERMISSION = 1000;

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks in one request for those of the manifest's dangerous permissions not granted yet.
     */
    public static void requestAllPermission(Activity activity) {
        // Collects the missing permissions so one system request covers them all; with only CAMERA
        // missing, the array holds just CAMERA.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
            if (!isPermissionAllow(activity, permission)) {
                missing.add(permission);
            }
        }
        // When all three are already granted, no request is made, so no result callback arrives
        // with this code.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener ok) {
        // A null cancel listener makes Cancel only dismiss the dialog.
        showDenyDialog(activity, ok, null);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        builder(activity, "This feature needs the permission. Allow it?", "OK", ok)
                .setNegativeButton("Cancel", cancel).show();
    }

    /**
     * For a permission that can no longer be asked for: OK opens the app's settings page.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The captured activity supplies both the context and its own package name for the
                // settings page.
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        builder(activity, "The permission was denied. Allow it in the app's settings?", "Settings", ok)
                .setNegativeButton("Cancel", cancel).show();
    }

    public static int getVersionCode() {
        // Read from the generated BuildConfig, so it is the versionCode the APK was built with.
        return BuildConfig.VERSION_CODE;
    }

    /**
     * onCancel may be null: "Later" then only closes the dialog.
     */
    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate, DialogInterface.OnClickListener onCancel) {
        builder(activity, "A new version is available.", "Update", onUpdate)
                .setNegativeButton("Later", onCancel).show();
    }

    /**
     * Neither back nor a touch outside closes it, and it has no other button.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        // AlertDialog buttons still dismiss the dialog on click, so the user is held only if
        // onUpdate leaves the screen or shows the dialog again.
        builder(activity, "A new version is required to go on.", "Update", onUpdate)
                .setCancelable(false).show();
    }

    private static AlertDialog.Builder builder(Activity activity, String message, String okText, DialogInterface.OnClickListener ok) {
        // Returns the builder without showing it, so callers can chain a negative button or
        // setCancelable before show().
        return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okText, ok);
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // Only the error's message is logged, with no stack trace.
        L.e(tag, "Server error: " + error.getMessage());
    }

    public static void displayImage(Context context, ImageView imageView, File file, int placeholder, int error) {
        // Glide ties the load to the context's lifecycle, shows the placeholder until the file
        // decodes, and shows the error drawable when it can't be loaded.
        Glide.with(context).load(file).placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, int drawableId, int placeholder, int error) {
        // Same as the File variant, but loads from an app resource id.
        Glide.with(context).load(drawableId).placeholder(placeholder).error(error).into(imageView);
    }

    public static void openRateApp(Activity activity) {
        ExtraUtils.openMarket(activity, activity.getPackageName());
    }

    public static void openListApp(Activity activity) {
        // The two store listings differ only in the AppConst name passed to the library.
        UtilLib.nextMyListAppOnGooglePlay(activity, AppConst.NAME_STORE);
    }

    public static void openListGame(Activity activity) {
        UtilLib.nextMyListAppOnGooglePlay(activity, AppConst.NAME_STORE_GAME);
    }

    // The analytics service is not rebuilt: the two tracker calls only log.
    public static void getDefaultTracker(Application application) {
        L.d(TAG, "tracker for " + application.getPackageName());
    }

    public static void sendTracker(Application application) {
        L.d(TAG, "screen view of " + application.getPackageName());
    }
}
