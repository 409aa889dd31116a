/*
 * Robolectric tests of the photo gallery, the photo detail screen and the live wallpaper, run on
 * PNGs written into the save folder that setUp prepares. Permissions are granted or denied on the
 * application's shadow before an activity is built. System permission results are fed in by
 * calling onRequestPermissionsResult directly, and dialogs are answered by clicking the latest
 * dialog's buttons. After most steps the main looper is idled, so posted work such as a dialog
 * runs before the next assertion. ShadowEngine gives every wallpaper engine a 100 x 100 bitmap
 * surface, and native graphics mode makes its pixels real, so the drawn photo can be checked pixel
 * by pixel.
 */
package com.dorleto.mirrorpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.dorleto.mirrorpicture.ui.activity.PhotoDetailActivity;
import com.dorleto.mirrorpicture.ui.activity.PhotoGalleryActivity;
import com.dorleto.mirrorpicture.ui.livewallpaper.MainLiveWallpaperService;

import java.io.File;
import java.util.List;

import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The gallery, the photo detail and the live wallpaper, and the gallery's permission-denied paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.ShadowEngine.class)
public class GalleryTest {
    /**
     * The only permission these tests grant or deny.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private Application app;
    private File folder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Called first, since the folder is taken from AppConst.PATH_FILE_SAVE_PHOTO right after.
        TestSupport.useTempSaveFolders();
        folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
        // The flag is static and outlives each test, so it is reset to keep one test's delete from
        // reaching the next.
        PhotoGalleryActivity.FILE_CHANGED = false;
    }

    @Test
    public void galleryPagesSavedPhotosAndATapOpensTheDetailOnIt() throws Exception {
        // Thirteen photos fill one page of 12 cells and put 1 on a second page, as the asserts
        // below expect.
        save(13);
        // A non-PNG file in the folder must not be listed: the detail intent still carries 13
        // files, all ending in .png.
        new File(folder, "notes.txt").createNewFile();
        shadowOf(app).grantPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager_list_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(12, page(pager, 0).getChildCount());
        assertEquals(1, page(pager, 1).getChildCount());
        // Tapping cell 4 must hand the detail screen the whole list and the path at index 4, so
        // cell order matches list order.
        Intent open = tap(gallery, 4);
        List<File> listed = (List<File>) open.getSerializableExtra("LIST_PHOTO");
        assertEquals(13, listed.size());
        for (File f : listed) assertTrue(f.getName().endsWith(".png"));
        assertEquals(listed.get(4).getAbsolutePath(), open.getStringExtra("IMAGE_SELECTED"));
    }

    @Test
    public void detailSharesDeletesAfterConfirmingAndSetsTheWallpaper() throws Exception {
        save(2);
        shadowOf(app).grantPermissions(READ);
        ActivityController<PhotoGalleryActivity> gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        Intent open = tap(gallery.get(), 1);
        // The photo the detail screen opens on, used below to check share, wallpaper and delete.
        File shown = ((List<File>) open.getSerializableExtra("LIST_PHOTO")).get(1);
        // Without the read permission no page is shown and the buttons do nothing
        shadowOf(app).denyPermissions(READ);
        PhotoDetailActivity asking = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        idle();
        // Cleared so that only a start caused by the buttons below would be seen.
        shadowOf(asking).clearNextStartedActivities();
        for (int button : new int[]{R.id.image_share_photo, R.id.image_set_wallpaper, R.id.image_delete_photo})
            asking.findViewById(button).performClick();
        assertNull(shadowOf(asking).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(READ);
        // A rotation re-creates the pages, each still on its photo
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().recreate().get();
        idle();
        int pages = 0;
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotoDetailActivity.ImageFragment) {
                // Each recreated page still points at one of the listed files.
                assertTrue(((List<File>) open.getSerializableExtra("LIST_PHOTO")).contains(((PhotoDetailActivity.ImageFragment) page).getImageSource()));
                pages++;
            }
        }
        assertEquals(2, pages);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_photo);
        // After recreation the pager is still on the tapped photo, index 1.
        assertEquals(1, pager.getCurrentItem());

        detail.findViewById(R.id.image_share_photo).performClick();
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(shown), share.getParcelableExtra(Intent.EXTRA_STREAM));

        idle();
        detail.findViewById(R.id.image_set_wallpaper).performClick();
        // The path goes to the same preference key that MainLiveWallpaperService reads.
        assertEquals(shown.getAbsolutePath(), SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", ""));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The wallpaper picker is opened with this app's live wallpaper service preselected.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(detail, MainLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        idle();
        detail.findViewById(R.id.image_delete_photo).performClick();
        // Cancelling the confirmation leaves the file in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown.exists());
        idle();
        detail.findViewById(R.id.image_delete_photo).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        // After the confirmed delete, the pager drops to one page and the flag tells the gallery
        // to reload.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        // Resuming the gallery reloads it and clears the flag; its first page then has one cell.
        gallery.pause().resume();
        idle();
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);
        assertEquals(1, page((ViewPager) gallery.get().findViewById(R.id.pager_list_photo), 0).getChildCount());
    }

    @Test
    public void galleryAsksAgainAfterADenialElseSendsToTheSettings() throws Exception {
        save(1);
        // Denied before setup, so the gallery requests READ as soon as it starts.
        shadowOf(app).denyPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(READ, asked.requestedPermissions[0]);
        // With a rationale due, a denial shows a dialog whose OK asks again, which gives a new
        // request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        deny(gallery);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, shadowOf(gallery).getLastRequestedPermission());

        // Without a rationale the user can't be asked again, so OK opens the app's details page in
        // Settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        deny(gallery);
        shadowOf(gallery).clearNextStartedActivities();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // While the permission stays denied, the gallery never builds its pager adapter.
        assertNull(((ViewPager) gallery.findViewById(R.id.pager_list_photo)).getAdapter());
    }

    @Test
    public void liveWallpaperDrawsTheStoredPhoto() throws Exception {
        Uri photo = TestSupport.photo(folder, "wall.png", 200, 100, Color.RED, Color.BLUE);
        SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", photo.getPath());
        WallpaperService.Engine engine = Robolectric.setupService(MainLiveWallpaperService.class).onCreateEngine();
        // The size matches ShadowEngine's 100 x 100 surface, and this call draws once.
        engine.onSurfaceChanged(ShadowEngine.HOLDER, PixelFormat.RGBA_8888, 100, 100);
        // The service scales the 200 x 100 photo by 1 and shifts it -50 in x, so screen x 25 and
        // 75 read photo x 75 and 125, expected red and blue.
        assertEquals(Color.RED, ShadowEngine.SCREEN.getPixel(25, 50));
        assertEquals(Color.BLUE, ShadowEngine.SCREEN.getPixel(75, 50));
    }

    /** The engine's surface: a 100 x 100 bitmap. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        static Bitmap SCREEN;
        /**
         * Each lockCanvas makes a fresh bitmap, so SCREEN holds the last frame drawn.
         */
        static final SurfaceHolder HOLDER = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                SCREEN = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                return new Canvas(SCREEN);
            }
        };

        /**
         * Replaces getSurfaceHolder for every Engine while this shadow is configured on the test
         * class.
         */
        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return HOLDER;
        }
    }

    private void save(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Names end in .png, the only files the gallery is expected to list.
            TestSupport.photo(folder, "Picture" + i + ".png", 40, 30, Color.RED, Color.BLUE);
        }
    }

    private static ViewGroup page(ViewPager pager, int index) {
        // Reads the pager's child at that index as the page, so index 1 exists only once the pager
        // has built its second page.
        return (ViewGroup) pager.getChildAt(index);
    }

    private static Intent tap(PhotoGalleryActivity gallery, int cell) {
        // Always taps on the first page, and the next started activity must be the detail screen.
        page((ViewPager) gallery.findViewById(R.id.pager_list_photo), 0).getChildAt(cell).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static void deny(Activity gallery) {
        // Reuses the code of the last request, so the activity takes the result as its own.
        int requestCode = shadowOf(gallery).getLastRequestedPermission().requestCode;
        // Called directly, as the system would after the user denies READ.
        gallery.onRequestPermissionsResult(requestCode, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idled so whatever the click posts, such as a new dialog or request, happens before the
        // caller asserts.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
