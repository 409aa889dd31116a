/*
 * Robolectric checks of the mirror editor, each opened through EditorTest.open with temporary save
 * folders: the tile bounds DefineFrame gives per style, how a move of one tile's photo is mirrored
 * into the other tiles, drag clamping that keeps a photo covering its tile, the saved image
 * against the on-screen square, and the permission denial paths of save and share. Helpers pull
 * the tiles out of the scene graph, flatten frame bounds into one array and replay a drag through
 * the engine's touch handling.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.TestSupport;
import com.dorleto.mirrorpicture.ui.activity.EditorTest;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the editor rests on: tile layouts, mirrored moves, drag bounds, the capture
 * rectangle and save/share without the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {
    /**
     * The only permission save and share ask for; each test grants or denies it on the shadow
     * application.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static List<RectanglePhoto> tiles(MainActivity a) {
        // The tiles are the children of the first child of the scene's first child, and the cast
        // below expects every child there to be a RectanglePhoto.
        Entity mirror = a.mainScene.getChildByIndex(0).getChildByIndex(0);
        List<RectanglePhoto> tiles = new ArrayList<RectanglePhoto>();
        for (int i = 0; i < mirror.getChildCount(); i++) tiles.add((RectanglePhoto) mirror.getChildByIndex(i));
        return tiles;
    }

    private static float[] bounds(List<ItemFrame> frames) {
        // Four floats per frame, so frame i fills result[4i] to result[4i+3] as x start, y start,
        // width, height.
        float[] result = new float[frames.size() * 4];
        for (int i = 0; i < frames.size(); i++) {
            ItemFrame f = frames.get(i);
            System.arraycopy(new float[]{f.getpXStart(), f.getpYStart(), f.getpWidth(), f.getpHeight()}, 0, result, i * 4, 4);
        }
        return result;
    }

    @Test
    public void defineFrameSplitsIntoHalvesOrQuarters() {
        DefineFrame define = new DefineFrame();
        // On 800x600, style 2 gives two 400x600 halves side by side, style 3 two stacked 800x300
        // halves, and style 32 four 400x300 quarters, row by row.
        assertArrayEquals(new float[]{0, 0, 400, 600, 400, 0, 400, 600}, bounds(define.getFrame(2, 800, 600)), 0f);
        assertArrayEquals(new float[]{0, 0, 800, 300, 0, 300, 800, 300}, bounds(define.getFrame(3, 800, 600)), 0f);
        assertArrayEquals(new float[]{0, 0, 400, 300, 400, 0, 400, 300, 0, 300, 400, 300, 400, 300, 400, 300},
                bounds(define.getFrame(32, 800, 600)), 0f);
    }

    @Test
    public void aMoveIsMirroredAcrossTheEdgesWhereTilesMeet() throws Exception {
        MainActivity a = EditorTest.open(TestSupport.useTempSaveFolders());
        for (int style : new int[]{1, 5, 9}) {
            a.onItemFrameClick(style);
            List<RectanglePhoto> tiles = tiles(a);
            for (RectanglePhoto tile : tiles) {
                // Each photo is made 100 wider and 60 taller than its tile, so it has room to move
                // both ways.
                tile.photo.setWidth(tile.getWidth() + 100);
                tile.photo.setHeight(tile.getHeight() + 60);
            }
            for (RectanglePhoto moved : tiles) {
                moved.mManagerRectanglePhoto.OnPositionChange(moved.id, -30, -20);
                for (RectanglePhoto other : tiles) {
                    if (other == moved) continue;
                    String where = "style " + style + ", tile " + other.id + " after tile " + moved.id;
                    // A tile in another column is mirrored: its photo sits at the extra width
                    // minus the move, -100 - (-30) = -70. A tile in the same column copies the
                    // move, -30. Rows work the same way: -60 + 20 = -40, or -20.
                    assertEquals(where, other.getX() != moved.getX() ? -70 : -30, other.photo.getX(), 0.01f);
                    assertEquals(where, other.getY() != moved.getY() ? -40 : -20, other.photo.getY(), 0.01f);
                }
            }
        }
    }

    @Test
    public void aDraggedPhotoKeepsItsTileCovered() throws Exception {
        MainActivity a = EditorTest.open(TestSupport.useTempSaveFolders());
        RectanglePhoto tile = tiles(a).get(0);
        // How far the photo may slide left before its right edge uncovers the tile; the drags
        // below clamp x to the range -maxX to 0.
        float maxX = tile.photo.getWidth() - tile.getWidth();
        assertTrue(maxX > 100);
        // Photo and tile are the same height at first, so a vertical drag has no room, and the
        // drag of 30 down leaves y at 0.
        assertEquals(tile.getHeight(), tile.photo.getHeight(), 0.01f);
        float x = tile.photo.getX();
        drag(a, tile, 50, 30);
        assertArrayEquals(new float[]{x + 50, 0}, new float[]{tile.photo.getX(), tile.photo.getY()}, 0.01f);
        drag(a, tile, 1000, 0);
        assertEquals(0, tile.photo.getX(), 0.01f);
        drag(a, tile, -2000, 0);
        assertEquals(-maxX, tile.photo.getX(), 0.01f);
        // Adding 80 to the height opens a vertical range of -80 to 0. A drag of +50 clamps at 0,
        // -30 lands at -30, and -500 clamps at -80.
        tile.photo.setHeight(tile.getHeight() + 80);
        drag(a, tile, 0, 50);
        assertEquals(0, tile.photo.getY(), 0.01f);
        drag(a, tile, 0, -30);
        assertEquals(-30, tile.photo.getY(), 0.01f);
        drag(a, tile, 0, -500);
        assertEquals(-80, tile.photo.getY(), 0.01f);
    }

    private static void drag(MainActivity a, RectanglePhoto tile, float dx, float dy) {
        // The touch starts at the tile's centre, converted to scene coordinates, so the engine
        // routes it to this tile. Down, move and up all use pointer id 0.
        float[] p = tile.convertLocalToSceneCoordinates(tile.getWidth() / 2, tile.getHeight() / 2);
        a.mEngine.onTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 0, p[0], p[1], null));
        a.mEngine.onTouchEvent(new TouchEvent(TouchEvent.ACTION_MOVE, 0, p[0] + dx, p[1] + dy, null));
        a.mEngine.onTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, 0, p[0] + dx, p[1] + dy, null));
    }

    @Test
    public void theCaptureIsTheEditingSquareWhetherWidthOrHeightLimitsIt() throws Exception {
        // The narrow screen is limited by its width. On the wider one, the height left between the
        // bars is smaller than the width.
        for (String qualifiers : new String[]{"w320dp-h470dp", "w480dp-h600dp"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            MainActivity a = EditorTest.open(TestSupport.useTempSaveFolders());
            shadowOf(a.getApplication()).grantPermissions(WRITE);
            // The editing area's height is the screen height minus the top bar, the bottom bar and
            // the banner; the square's side is the smaller of that and the width.
            int free = ConfigScreen.SCREENHEIGHT - ManagerViewTopBottom.PHEIGHT_TOP - ManagerViewTopBottom.PHEIGHT_BOTTOM - MainActivity.PH_BANNER;
            int side = Math.min(ConfigScreen.SCREENWIDTH, free);
            // Only the w480 screen should be the height-limited case.
            assertEquals(qualifiers, side < ConfigScreen.SCREENWIDTH, qualifiers.startsWith("w480"));
            // The expected capture is the square centred horizontally on the screenshot, starting
            // just below the top bar.
            Bitmap square = Bitmap.createBitmap(EditorTest.screen(a), (ConfigScreen.SCREENWIDTH - side) / 2, ManagerViewTopBottom.PHEIGHT_TOP, side, side);
            a.onSave(null);
            File[] files = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles();
            // Takes the first file in the folder as the save and compares it with the crop pixel
            // for pixel.
            assertTrue(qualifiers, square.sameAs(BitmapFactory.decodeFile(files[0].getPath())));
        }
    }

    @Test
    public void saveAndShareWithoutPermissionAskAgainOrSendToSettings() throws Exception {
        MainActivity a = EditorTest.open(TestSupport.useTempSaveFolders());
        ShadowActivity activity = shadowOf(a);
        ShadowPackageManager packageManager = shadowOf(a.getPackageManager());
        shadowOf(a.getApplication()).denyPermissions(WRITE);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Holds the request codes of save (index 0) and share (index 1), reused below to answer
        // each request.
        int[] codes = new int[2];
        for (int i = 0; i < 2; i++) {
            if (i == 0) a.onSave(null);
            else a.onShare(null);
            ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
            assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
            codes[i] = request.requestCode;

            // With a rationale due, confirming the dialog after a denial asks again with the same
            // code and does not open settings.
            packageManager.setShouldShowRequestPermissionRationale(WRITE, true);
            a.onRequestPermissionsResult(codes[i], new String[]{WRITE}, denied);
            EditorTest.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // A different request object proves the permission was asked for again, not merely
            // left over.
            assertNotSame(request, activity.getLastRequestedPermission());
            assertEquals(codes[i], activity.getLastRequestedPermission().requestCode);
            assertFalse(Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(lastStarted(activity)));

            // Without a rationale, as after a permanent denial, confirming the dialog opens the
            // app's details settings instead.
            packageManager.setShouldShowRequestPermissionRationale(WRITE, false);
            a.onRequestPermissionsResult(codes[i], new String[]{WRITE}, denied);
            EditorTest.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted(activity));
        }
        // While the permission is denied, neither the save folder nor the share folder is created.
        assertFalse(new File(AppConst.PATH_FILE_SAVE_PHOTO).exists() || new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).exists());

        shadowOf(a.getApplication()).grantPermissions(WRITE);
        // Granting under the save code stores exactly one file and starts no activity. Granting
        // under the share code then starts a chooser.
        a.onRequestPermissionsResult(codes[0], new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles().length);
        assertNull(lastStarted(activity));
        a.onRequestPermissionsResult(codes[1], new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, lastStarted(activity));
    }

    /** The action of the last activity started since the previous call. */
    private static String lastStarted(ShadowActivity activity) {
        // Drains every queued intent and keeps the action of the last one. An empty queue gives
        // null, so each call sees only activities started after the previous call.
        String action = null;
        for (Intent intent = activity.getNextStartedActivity(); intent != null; intent = activity.getNextStartedActivity())
            action = intent.getAction();
        return action;
    }
}
