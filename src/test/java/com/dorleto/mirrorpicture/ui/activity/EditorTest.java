/*
 * Drives MainActivity, the photo editor, on a 600x400 photo whose left half is red and right half
 * blue. Outcomes are checked by rendering the engine's scene to a bitmap and sampling pixels at
 * fractions of the square editing area. open resets static state, builds the activity and waits
 * until the photo is drawn. screen renders a frame, and colours maps fractions of the square to
 * pixels. Scene touches go to the engine in square coordinates through touch and tap. Bar buttons
 * get raw MotionEvents through hold and press, with looper time advanced between down and up.
 * Dialog buttons go through click. Each test gets a fresh temporary folder and a fresh activity.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.TestSupport;
import com.dorleto.mirrorpicture.ui.components.DefineFrame;
import com.dorleto.mirrorpicture.ui.components.ItemFrame;
import com.dorleto.mirrorpicture.ui.components.RectangleFilter;
import com.dorleto.mirrorpicture.ui.dialog.DialogChoosePhoto;
import com.dorleto.mirrorpicture.ui.dialog.DialogConfirm;
import com.dorleto.mirrorpicture.ui.dialog.DialogInputText;
import com.dorleto.mirrorpicture.ui.dialog.DialogSavePhoto;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor, driven through its real views, scene touches and activity results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque ARGB colours, so pixels read from a drawn bitmap can be compared to them exactly.
     */
    public static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, YELLOW = 0xFFFFFF00;
    /**
     * Fresh temporary folder per test; it holds the test photos and, through useTempSaveFolders,
     * the app's save and share folders.
     */
    private File root;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        root = TestSupport.useTempSaveFolders();
        a = open(root);
    }

    /** Opens the editor on a 600x400 red|blue photo and waits until the photo is drawn. */
    public static MainActivity open(File root) throws Exception {
        // MainActivity reads the photo from the static uriData, so it is set before the activity
        // is built.
        MainActivity.uriData = TestSupport.photo(root, "p.png", 600, 400, RED, BLUE);
        // Resets statics that earlier tests change: the choose-photo dialog flag, the filter alpha
        // (back to its default), and the ad counter.
        DialogChoosePhoto.isShowDialogChoosePhoto = false;
        RectangleFilter.publicAlpha = AppConst.ALPHA_FILTER;
        AdmobAds.countAds = 0;
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The photo loads in the background. So the test polls until the mirror exists and a pixel
        // in the left part of the square, at its middle row, shows the red half.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.mRectangleMirror != null && screen(a).getPixel(ConfigScreen.SCREENWIDTH / 8,
                        (int) (a.mRectangleMain.getY() + a.mRectangleMain.getHeight() / 2)) == RED;
            }
        });
        return a;
    }

    /** The scene as the render view shows it, at screen size. */
    public static Bitmap screen(MainActivity a) {
        // onDrawFrame renders the engine's scene into the canvas at screen size, so pixel
        // coordinates are screen coordinates.
        Bitmap bitmap = Bitmap.createBitmap(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, Bitmap.Config.ARGB_8888);
        a.mEngine.onDrawFrame(new Canvas(bitmap), ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        return bitmap;
    }

    /** Colours of the editing square at the row fy and the columns fx (fractions of its side). */
    private int[] colours(Bitmap bitmap, boolean square, float fy, float... fx) {
        // The square's width is used as the side for both axes. With square true the bitmap is the
        // square itself, such as a saved PNG, so no offset is added. Example: with a side of 600
        // and fx 0.125, x is the square's left edge plus 75.
        float side = a.mRectangleMain.getWidth();
        int[] result = new int[fx.length];
        for (int i = 0; i < fx.length; i++)
            result[i] = bitmap.getPixel((int) ((square ? 0 : a.mRectangleMain.getX()) + fx[i] * side),
                    (int) ((square ? 0 : a.mRectangleMain.getY()) + fy * side));
        return result;
    }

    private int[] colours(float fy, float... fx) {
        return colours(screen(a), false, fy, fx);
    }

    /** A scene touch at a point of the editing square. */
    private void touch(int action, float x, float y) {
        // Adds the square's screen position, so callers give points relative to its top-left
        // corner; pointer id 0 throughout.
        a.mEngine.onTouchEvent(new TouchEvent(action, 0, a.mRectangleMain.getX() + x, a.mRectangleMain.getY() + y, null));
    }

    private void tap(float x, float y) {
        touch(TouchEvent.ACTION_DOWN, x, y);
        touch(TouchEvent.ACTION_UP, x, y);
    }

    /** Presses a bar button (down, held for the given time, up). */
    private void hold(int id, long millis) {
        View view = a.findViewById(id);
        // The touch lands at (1,1) inside the view. The looper clock then advances by millis, so
        // repeating actions run for that long. The up event carries millis as its event time, and
        // a final idle runs what the up posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private void press(int id) {
        hold(id, 0);
    }

    private Sprite tilePhoto(int index) {
        // Each child of the mirror is a tile whose first child is the photo sprite drawn in it.
        return (Sprite) a.mRectangleMirror.getChildByIndex(index).getChildByIndex(0);
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The items of a centre panel strip, once it is filled. */
    private ViewGroup strip(final int id) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel is filled after it opens, so the test polls until its container has a
                // child. The items sit inside that first child.
                return ((ViewGroup) a.findViewById(id)).getChildCount() > 0;
            }
        });
        return (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    /** Clicks a view and runs what the click posted (alert dialog buttons post their work). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithThePhotoMirroredInStyle1() {
        // Style 1 shows two tiles side by side, the right one a mirror image, so the quarter
        // columns read red, blue, blue, red.
        assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(0.5f, 0.125f, 0.375f, 0.625f, 0.875f));
    }

    @Test
    public void mirrorStylesLayOutTilesWithTheirFlips() throws Exception {
        press(R.id.btnMirror);
        assertEquals(View.VISIBLE, visibility(R.id.layoutParentListFrames));
        ViewGroup styles = strip(R.id.layoutListFrames);
        assertEquals(12, styles.getChildCount());
        float side = a.mRectangleMain.getWidth();
        for (int style = 12; style >= 1; style--) {
            styles.getChildAt(style - 1).performClick();
            // Frame-count argument for DefineFrame: styles 1 to 4 use 2, 5 to 8 use 3, 9 to 12 use
            // 32. For example, style 6 calls getFrame(3, side, side).
            List<ItemFrame> frames = new DefineFrame().getFrame(style <= 4 ? 2 : style <= 8 ? 3 : 32, side, side);
            List<boolean[]> flips = a.getDefineMirror(style);
            // Each tile must match its frame in position and size to within 0.01. Its photo flips
            // must match getDefineMirror, read as vertical then horizontal.
            assertEquals(frames.size(), a.mRectangleMirror.getChildCount());
            for (int i = 0; i < frames.size(); i++) {
                RectangularShape tile = (RectangularShape) a.mRectangleMirror.getChildByIndex(i);
                assertArrayEquals(new float[]{frames.get(i).getpXStart(), frames.get(i).getpYStart(), frames.get(i).getpWidth(), frames.get(i).getpHeight()},
                        new float[]{tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight()}, 0.01f);
                assertArrayEquals(flips.get(i), new boolean[]{tilePhoto(i).isFlippedVertical(), tilePhoto(i).isFlippedHorizontal()});
            }
            // In style 9 the rows at a quarter and three quarters down both show the same red,
            // blue, blue, red pattern.
            if (style == 9) {
                assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(0.25f, 0.125f, 0.375f, 0.625f, 0.875f));
                assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(0.75f, 0.125f, 0.375f, 0.625f, 0.875f));
            }
        }
    }

    @Test
    public void aDragInOneTileIsMirroredInTheOther() {
        float side = a.mRectangleMain.getWidth();
        // Narrow columns around the centre line, 0.40625 to 0.59375 of the side, at first all fall
        // in blue.
        assertArrayEquals(new int[]{BLUE, BLUE, BLUE, BLUE}, colours(0.5f, 0.40625f, 0.46875f, 0.53125f, 0.59375f));
        // Drags rightward inside the left tile by 0.1875 of the side. Red then reaches the outer
        // pair of sampled columns, and the right tile shows the same move mirrored.
        touch(TouchEvent.ACTION_DOWN, side / 4, side / 2);
        touch(TouchEvent.ACTION_MOVE, side / 4 + side * 0.1875f, side / 2);
        touch(TouchEvent.ACTION_UP, side / 4 + side * 0.1875f, side / 2);
        assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(0.5f, 0.40625f, 0.46875f, 0.53125f, 0.59375f));
        assertFalse(MainActivity.isSave);
    }

    @Test
    public void changePhotoThroughItsDialog() throws Exception {
        // A tap near the square's corner selects a tile, which shows the tools with the
        // change-photo button.
        tap(10, 10);
        assertEquals(View.VISIBLE, visibility(R.id.layoutTools));
        assertEquals(View.VISIBLE, visibility(R.id.btnChangePhoto));

        ShadowActivity.IntentForResult request = choose(R.id.btnFile);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A green|yellow photo replaces the red|blue one, so the mirrored pattern reads green,
        // yellow, yellow, green.
        a.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(TestSupport.photo(root, "f.png", 600, 400, GREEN, YELLOW)));
        assertArrayEquals(new int[]{GREEN, YELLOW, YELLOW, GREEN}, colours(0.5f, 0.125f, 0.375f, 0.625f, 0.875f));

        request = choose(R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera returns no data; its photo is at the EXTRA_OUTPUT it was given
        final File shot = new File(TestSupport.photo(root, "c.png", 600, 400, BLUE, RED).getPath());
        // The content resolver serves the EXTRA_OUTPUT Uri from the prepared file, so the editor
        // can read the camera's photo from there.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                try {
                    return new FileInputStream(shot);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        a.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(new int[]{BLUE, RED, RED, BLUE}, colours(0.5f, 0.125f, 0.375f, 0.625f, 0.875f));

        // Cancel starts no picker, so choose returns null; the dialog can still be reopened
        // afterwards.
        assertNull(choose(R.id.btnCancel));
        press(R.id.btnChangePhoto);
        assertTrue(dialog().isShowing());
    }

    /** Opens the change-photo dialog, clicks one of its buttons and returns the picker it started. */
    private ShadowActivity.IntentForResult choose(int button) {
        press(R.id.btnChangePhoto);
        Dialog dialog = dialog();
        // Each button checked here must dismiss the dialog. getNextStartedActivityForResult then
        // yields the picker it started, or null when none was started.
        assertTrue(dialog instanceof DialogChoosePhoto && dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void aStickerIsAddedSelectedMovedAndDeleted() throws Exception {
        press(R.id.btnSticker);
        // The sticker pages are filled after the panel opens, so the test polls until the first
        // page holds an item.
        final ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.layoutParentSticker)).getChildAt(0);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(0)).getChildCount() > 0;
            }
        });
        // Samples a point of the square before adding, so the sticker's effect and later its
        // removal can be seen in that pixel.
        int before = colours(0.5f, 0.4f)[0];
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, a.rectangleTextAndSticker.getChildCount());
        Sprite item = (Sprite) a.rectangleTextAndSticker.getChildByIndex(0);
        assertNotEquals(before, colours(0.5f, 0.4f)[0]);
        // Right after it is added, the sticker's last child is visible. The tools open without the
        // change-photo button, which belongs to photo tiles.
        assertTrue(item.getChildByIndex(item.getChildCount() - 1).isVisible());
        assertEquals(View.VISIBLE, visibility(R.id.layoutTools));
        assertEquals(View.GONE, visibility(R.id.btnChangePhoto));

        float x = item.getX(), y = item.getY();
        // The drag starts 5 px inside the sticker's left edge at mid height and moves by (30, 20).
        // The sticker must move by exactly that amount.
        touch(TouchEvent.ACTION_DOWN, x + 5, y + item.getHeight() / 2);
        touch(TouchEvent.ACTION_MOVE, x + 35, y + item.getHeight() / 2 + 20);
        touch(TouchEvent.ACTION_UP, x + 35, y + item.getHeight() / 2 + 20);
        assertArrayEquals(new float[]{x + 30, y + 20}, new float[]{item.getX(), item.getY()}, 0.01f);

        // A tap 2 px inside the sticker's top-right corner removes it, hides the tools and
        // restores the sampled pixel.
        tap(item.getX() + item.getWidth() - 2, item.getY() + 2);
        assertEquals(0, a.rectangleTextAndSticker.getChildCount());
        assertEquals(View.GONE, visibility(R.id.layoutTools));
        assertEquals(before, colours(0.5f, 0.4f)[0]);
    }

    @Test
    public void aTypedTextIsAddedAndAnEmptyOneIsNot() {
        press(R.id.btnText);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof DialogInputText && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtInputText)).setText("Hello");
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, a.rectangleTextAndSticker.getChildCount());
        Sprite text = (Sprite) a.rectangleTextAndSticker.getChildByIndex(0);
        assertEquals(View.GONE, visibility(R.id.btnChangePhoto));
        Bitmap bitmap = screen(a);
        int white = 0;
        // Counts pure-white pixels inside the text sprite, 4 px in from each edge, offset to
        // screen coordinates. More than 20 shows the typed text is drawn.
        for (int x = (int) text.getX() + 4; x < text.getX() + text.getWidth() - 4; x++)
            for (int y = (int) text.getY() + 4; y < text.getY() + text.getHeight() - 4; y++)
                if (bitmap.getPixel((int) a.mRectangleMain.getX() + x, (int) a.mRectangleMain.getY() + y) == 0xFFFFFFFF) white++;
        assertTrue(white > 20);

        press(R.id.btnText);
        // The same dialog instance is reused. Text made only of spaces closes it without adding a
        // second item.
        assertTrue(dialog() == dialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtInputText)).setText("  ");
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, a.rectangleTextAndSticker.getChildCount());
    }

    @Test
    public void theToolsFlipZoomRotateAndClose() {
        tap(10, 10);
        // Selecting a tile hides the bottom bar while the tools are shown.
        assertEquals(View.GONE, visibility(R.id.layoutBottomTools));
        Sprite photo = tilePhoto(0);
        press(R.id.btnFlipV);
        assertTrue(photo.isFlippedVertical() && !photo.isFlippedHorizontal());
        press(R.id.btnFlipH);
        assertTrue(photo.isFlippedVertical() && photo.isFlippedHorizontal());
        // Sliding off a button releases it once, however long the finger goes on moving
        View flipH = a.findViewById(R.id.btnFlipH);
        // Moves to x of -50, -100 and -150, then lifts at -200. Only one extra toggle happens: the
        // horizontal flip goes back off while the vertical one stays.
        flipH.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 1; i <= 3; i++)
            flipH.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, -50 * i, 1, 0));
        flipH.dispatchTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_UP, -200, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(photo.isFlippedVertical() && !photo.isFlippedHorizontal());

        // A 200 ms hold zooms by between 5 and 20 percent. Running another 200 ms after release
        // must leave the scale unchanged, so repeating stops on up.
        hold(R.id.btnZoomIn, 200);
        float scale = photo.getScaleX();
        assertTrue(scale > 1.05f && scale < 1.2f);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(scale, photo.getScaleX(), 0f);
        // Minute-long holds show that scale is clamped at ZOOM_MAX and ZOOM_MIN.
        hold(R.id.btnZoomIn, 60000);
        assertEquals(AppConst.ZOOM_MAX, photo.getScaleX(), 0.0001f);
        hold(R.id.btnZoomOut, 60000);
        assertEquals(AppConst.ZOOM_MIN, photo.getScaleX(), 0.0001f);

        // A 100 ms hold turns right by more than 2 degrees. Then 300 ms to the left brings the
        // rotation more than 10 degrees below that.
        hold(R.id.btnRotateR, 100);
        float rotation = photo.getRotation();
        assertTrue(rotation > 2);
        hold(R.id.btnRotateL, 300);
        assertTrue(photo.getRotation() < rotation - 10);

        press(R.id.btnClose);
        assertEquals(View.GONE, visibility(R.id.layoutTools));
        assertEquals(View.VISIBLE, visibility(R.id.layoutBottomTools));
    }

    @Test
    public void aFilterIsDownloadedOverlaidFadedAndRemoved() throws Exception {
        // Starts a server for the filter downloads. Passing null also clears the data-directory
        // property.
        TestSupport.startServer(null);
        press(R.id.btnFilter);
        ViewGroup filters = strip(R.id.layoutListFilter);
        filters.getChildAt(1).performClick();
        // The download runs in the background; the alpha seek bar appears once the filter is
        // applied.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibility(R.id.layoutSeekBar) == View.VISIBLE;
            }
        });
        Sprite filter = (Sprite) a.rectangleFilter.getChildByIndex(0);
        SeekBar seekBar = (SeekBar) a.findViewById(R.id.seekBarAlpha);
        // A new filter starts at ALPHA_FILTER percent, both as sprite alpha (for example 50
        // becomes 0.5) and as seek bar progress.
        assertEquals(AppConst.ALPHA_FILTER / 100f, filter.getAlpha(), 0.001f);
        assertEquals(AppConst.ALPHA_FILTER, seekBar.getProgress());
        int[] overlaid = colours(0.5f, 0.125f, 0.375f);
        assertNotEquals(RED, overlaid[0]);
        assertNotEquals(BLUE, overlaid[1]);

        // Setting progress to 80 updates the alpha to 0.8 and the label to "80 %".
        seekBar.setProgress(80);
        assertEquals(0.8f, filter.getAlpha(), 0.001f);
        assertEquals("80 %", ((TextView) a.findViewById(R.id.txtAlpha)).getText().toString());
        int[] faded = colours(0.5f, 0.125f, 0.375f);
        assertNotEquals(overlaid[0], faded[0]);

        // The first item removes the filter, so the pixels read red and blue again.
        filters.getChildAt(0).performClick();
        assertEquals(0, a.rectangleFilter.getChildCount());
        assertEquals(View.GONE, visibility(R.id.layoutSeekBar));
        assertArrayEquals(new int[]{RED, BLUE}, colours(0.5f, 0.125f, 0.375f));

        // A second filter tapped while the first downloads takes over; the first is dropped, not restarted
        int dialogs = ShadowDialog.getShownDialogs().size();
        filters.getChildAt(3).performClick();
        filters.getChildAt(1).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibility(R.id.layoutSeekBar) == View.VISIBLE;
            }
        });
        TestSupport.settle(500);
        // Exactly two more dialogs are shown over both taps, and none is left showing. The pixels
        // equal the earlier 80 % reading, so filter 1 comes back with the alpha last set.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertFalse(dialog().isShowing());
        assertEquals(1, a.rectangleFilter.getChildCount());
        assertArrayEquals(faded, colours(0.5f, 0.125f, 0.375f));
        filters.getChildAt(0).performClick();

        // With the server stopped, tapping a filter shows the network-error alert and adds no
        // filter.
        TestSupport.stopServer();
        filters.getChildAt(2).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() instanceof AlertDialog && dialog().isShowing();
            }
        });
        assertEquals(a.getString(R.string.message_network_not_connect),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, a.rectangleFilter.getChildCount());
        assertEquals(View.GONE, visibility(R.id.layoutSeekBar));
    }

    @Test
    public void saveWritesThePictureAndOpensTheSaveDialog() throws Exception {
        // Grants storage writing so the save goes ahead; the save folder is fresh, so the new PNG
        // is its only file.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(R.id.btnSave);
        File[] files = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // The PNG has the square's size, and its pixels are read with square true, since the
        // picture starts at its own origin.
        assertEquals((int) a.mRectangleMain.getWidth(), png.getWidth());
        assertEquals((int) a.mRectangleMain.getHeight(), png.getHeight());
        assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(png, true, 0.5f, 0.125f, 0.375f, 0.625f, 0.875f));
        // Saving sets the static isSave and opens the save dialog.
        assertTrue(MainActivity.isSave);
        assertTrue(dialog() instanceof DialogSavePhoto && dialog().isShowing());
    }

    @Test
    public void shareWritesTheShareFileAndSendsIt() {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(R.id.btnShare);
        // The share PNG goes to the separate share folder and holds the same mirrored picture.
        File[] files = new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).listFiles();
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        assertArrayEquals(new int[]{RED, BLUE, BLUE, RED}, colours(png, true, 0.5f, 0.125f, 0.375f, 0.625f, 0.875f));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing starts a chooser wrapping ACTION_SEND, whose EXTRA_STREAM is the file Uri of the
        // written PNG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesWhenSavedElseThePanelElseAsksAndMoreOpensTheStore() throws Exception {
        a.findViewById(R.id.btnMore).performClick();
        // The more button opens a store developer page; only the start of its address is checked.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        press(R.id.btnMirror);
        // Marks the picture unsaved, so leaving must ask first.
        MainActivity.isSave = false;
        // With the mirror panel open, back only closes the panel.
        a.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.layoutRootCenter));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnBack).performClick();
        Dialog confirm = dialog();
        assertTrue(confirm instanceof DialogConfirm && confirm.isShowing());
        // The negative button dismisses the confirmation and keeps the editor open. The positive
        // button on the next back finishes it.
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());

        // A second editor marked saved finishes on back at once, and no confirmation is left
        // showing.
        MainActivity saved = open(root);
        MainActivity.isSave = true;
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        assertFalse(dialog().isShowing());
    }
}
