package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a rectangle of the editor's picture as a PNG. The scene is drawn at screen size, as the
 * render view shows it, and the rectangle given to set() is cut out of it.
 */
public class MyScreenCapture {

    int pXStart, pYStart, pWidth, pHeight;

    /**
     * x counts from the screen's left edge, y up from its bottom edge to the rectangle's lower edge
     * (see MainActivity.caculatorRectangleCapture).
     */
    public void set(int x, int y, int w, int h) {
        pXStart = x;
        pYStart = y;
        pWidth = w;
        pHeight = h;
    }

    /**
     * Writes the rectangle to the save folder (type AppConst.ACTION_SAVE) or the share folder
     * (AppConst.ACTION_SHARE) under fileName, then calls onSuccess with the file's absolute path,
     * or onFail when it can't be written.
     */
    public void capture(MainActivity activity, String fileName, int type, OnCapture onCapture) {
        Bitmap screen = Bitmap.createBitmap(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, Bitmap.Config.ARGB_8888);
        activity.mEngine.onDrawFrame(new Canvas(screen), ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        Bitmap photo = Bitmap.createBitmap(screen, pXStart, ConfigScreen.SCREENHEIGHT - pYStart - pHeight, pWidth, pHeight);
        File file = new File((type == AppConst.ACTION_SAVE ? AppConst.PATH_FILE_SAVE_PHOTO : AppConst.PATH_FILE_SAVE_SHARE_PHOTO) + fileName);
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            written = false;
        }
        if (written)
            onCapture.onSuccess(file.getAbsolutePath());
        else
            onCapture.onFail();
    }
}
