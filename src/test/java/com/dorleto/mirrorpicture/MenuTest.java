/*
 * Drives the menu activity under Robolectric through its launcher intent, its picker buttons, its
 * slide-out drawer, its dialogs, its store links and its my-photos button. Each check reads what
 * the activity started, showed or toasted. One local HTTP server runs for the whole class through
 * TestSupport, and the app finds it through a system property. Most tests build a fresh
 * MenuActivity with start() and act through click or press, both of which idle the main looper so
 * posted work runs. Results are read from the shadow activity's queue of started intents. nextUrl
 * consumes one intent per call, so reads must follow the order of the clicks.
 */
package com.dorleto.mirrorpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.activity.MenuActivity;
import com.dorleto.mirrorpicture.ui.activity.PhotoGalleryActivity;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu: start, photo and camera pickers, more-apps drawer, update dialog, back, store links, my photos.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Starts the server once for the class. Passing null clears the data-directory property, so
     * the server serves its default data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer(null);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    /**
     * Resets what tests change or rely on. It grants the three runtime permissions up front. It
     * clears the data-directory property that two tests point elsewhere, so later menus see
     * default server data again. It clears the static MainActivity.uriData so pick can assert the
     * Uri a result sets.
     */
    @Before
    public void reset() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        System.clearProperty("mirrorpicture.serverdata");
        MainActivity.uriData = null;
    }

    @Test
    public void appStartsAtTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the real launcher intent from the package manager, so asserting its component
        // class checks which activity the manifest launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, launch).setup();
        MenuActivity menu = controller.get();
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(menu.findViewById(R.id.image_menu_photo).isShown());
        // Advances the looper clock three seconds; by then the loading_ads view is expected to be
        // gone from the hierarchy, so findViewById returns null.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(menu.findViewById(R.id.loading_ads));

        // A rotation re-creates the menu fragment, whose buttons still work
        menu = controller.recreate().get();
        click(menu, R.id.image_menu_photo);
        assertEquals(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void photoButtonAsksForAPictureAndOpensTheEditorWithIt() throws Exception {
        ShadowActivity.IntentForResult asked = pick(R.id.image_menu_photo, AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE, false);
        Intent picker = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }

    @Test
    public void cameraButtonAsksForAPhotoAndOpensTheEditorWithIt() throws Exception {
        // Passing true makes pick take the photo Uri from the capture intent's EXTRA_OUTPUT and
        // return a result with null data.
        ShadowActivity.IntentForResult asked = pick(R.id.image_menu_frame, AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
    }

    @Test
    public void drawerListsServerAppsNotInstalledCachesThemAndOpensTheirPages() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.samplestickers";
        // With this package installed, the drawer is expected to list exactly two of the server's
        // apps, Camera and Collage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MenuActivity menu = start();
        final ListView list = (ListView) menu.findViewById(R.id.list_slider_menu);
        // The adapter is set only once the more-apps answer has been handled, so the test polls
        // while the looper runs.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sample Camera", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("Sample Collage", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Default server data must not bring up the update dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Entries open either a market details link or a plain web address, whichever the server
        // data gives for that app.
        list.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.samplecamera", nextUrl(menu));
        list.performItemClick(null, 1, 1);
        assertEquals("https://example.com/sample-collage", nextUrl(menu));

        // Points the server at an empty folder, so it has nothing to send. The second menu still
        // lists two apps at once, without waiting, from what the first menu cached.
        System.setProperty("mirrorpicture.serverdata", Files.createTempDirectory("empty").toString());
        ListView cached = (ListView) start().findViewById(R.id.list_slider_menu);
        assertEquals(2, cached.getAdapter().getCount());
    }

    @Test
    public void newerVersionBringsTheUpdateDialogForcedOrNot() throws Exception {
        File data = Files.createTempDirectory("update").toFile();
        FileWriter json = new FileWriter(new File(data, "more-apps.json"));
        // versionCode 2 with forceUpdate "yes" is expected to count as newer than the app and to
        // force the update.
        json.write("{\"data\":{\"appInfo\":{\"versionCode\":2,\"forceUpdate\":\"yes\",\"urlSwitch\":\"\"}}}");
        json.close();
        System.setProperty("mirrorpicture.serverdata", data.toString());
        MenuActivity menu = start();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced dialog ignores back and hides its negative button, so the only way out is the
        // update button.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The forced update opens the store page of the app's own package.
        press(forced, DialogInterface.BUTTON_POSITIVE);
        assertFalse(forced.isShowing());
        assertEquals("market://details?id=" + menu.getPackageName(), nextUrl(menu));

        // Puts the cached answer straight into shared preferences, holding the inner object
        // without the outer data wrapper. The next menu then shows the optional dialog from the
        // cache, with no wait.
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP,
                "{\"appInfo\":{\"versionCode\":2,\"forceUpdate\":\"no\",\"urlSwitch\":\"https://example.com/new\"}}");
        menu = start();
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(optional, DialogInterface.BUTTON_POSITIVE);
        // With a non-empty urlSwitch, the update button opens that address instead of the store
        // page.
        assertEquals("https://example.com/new", nextUrl(menu));
        menu = start();
        optional = (AlertDialog) ShadowDialog.getLatestDialog();
        // An optional dialog closes on back.
        optional.onBackPressed();
        assertFalse(optional.isShowing());
    }

    @Test
    public void backClosesTheDrawerElseShowsTheExitDialog() throws Exception {
        MenuActivity menu = start();
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        // Opens the drawer. slide then runs its animation to the end before the state is checked.
        click(menu, R.id.image_menu);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back only closes the open drawer; no exit dialog may appear yet.
        menu.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());
        // With the drawer closed, back shows the exit dialog. The looper is idled so the dialog is
        // shown before it is read.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateMoreAppsAndGamesOpenTheStore() throws Exception {
        MenuActivity menu = start();
        click(menu, R.id.image_menu_rate_us);
        assertEquals("market://details?id=" + menu.getPackageName(), nextUrl(menu));
        click(menu, R.id.image_menu_more);
        // Only the id query parameter is compared, so these checks hold for either a market link
        // or a web store link.
        assertEquals(AppConst.NAME_STORE, Uri.parse(nextUrl(menu)).getQueryParameter("id"));
        click(menu, R.id.btn_game);
        assertEquals(AppConst.NAME_STORE_GAME, Uri.parse(nextUrl(menu)).getQueryParameter("id"));
    }

    @Test
    public void myPhotosOpensTheGalleryOnlyWhenPhotosAreSaved() throws Exception {
        // Fresh temporary folders mean the save folder does not exist yet for the first click.
        TestSupport.useTempSaveFolders();
        MenuActivity menu = start();
        click(menu, R.id.image_menu_mymirror);
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
        // Both the missing folder and the empty folder lead to a toast, two in all, the latest
        // reading "NO PHOTO", and start no activity.
        click(menu, R.id.image_menu_mymirror);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("NO PHOTO", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        TestSupport.photo(folder, "Picture1.png", 10, 10, 0xFFFF0000, 0xFF0000FF);
        // Sets the ad counter to a non-zero value so that opening the gallery can be seen
        // resetting it to 0.
        AdmobAds.countAds = 2;
        click(menu, R.id.image_menu_mymirror);
        assertEquals(PhotoGalleryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AdmobAds.countAds);
    }

    /** Clicks a picker button, cancels, then picks; a camera returns no data and leaves the photo at its EXTRA_OUTPUT. */
    private ShadowActivity.IntentForResult pick(int button, int requestCode, boolean camera) throws Exception {
        MenuActivity menu = start();
        click(menu, button);
        ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        // Clears the queue so the later getNextStartedActivity calls see only what the results
        // start.
        shadowOf(menu).clearNextStartedActivities();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A cancelled result must start nothing.
        shadowOf(menu).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The camera writes to the Uri the app put in EXTRA_OUTPUT, so that Uri is the one the
        // editor must receive.
        if (camera) photo = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(menu).receiveResult(asked.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo, MainActivity.uriData);
        return asked;
    }

    private static void slide(DrawerLayout drawer) {
        // No frames are drawn under Robolectric. So 60 steps of 16 ms, about a second of looper
        // time, each followed by a manual computeScroll, carry the drawer's animation forward.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static void press(AlertDialog dialog, int button) {
        // Alert dialog buttons post their work, so the looper is idled after the click.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuActivity start() {
        // setup() runs create, start, resume and makes the activity visible; each call returns a
        // new instance.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextUrl(Activity activity) {
        // getNextStartedActivity removes the intent it returns. A missing intent fails with a null
        // dereference rather than an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
