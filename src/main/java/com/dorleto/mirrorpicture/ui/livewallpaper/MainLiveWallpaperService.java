/*
 * Wallpaper service whose engine redraws on every surface change and each time it becomes visible.
 * Each draw clears the canvas to black, decodes the stored photo file anew, and scales the photo
 * to cover the whole canvas, centred.
 */
package com.dorleto.mirrorpicture.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import mylibsutil.util.SharePrefUtils;

/**
 * Live wallpaper showing the photo chosen in the app (path saved under
 * "KEY_SAVE_PATH_PHOTO_BACKGROUND"), centre-cropped to fill the screen, on black when there is none.
 */
public class MainLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new PhotoEngine();
    }

    private class PhotoEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // A new size needs a new crop, so the frame is drawn at once.
            draw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface isn't ready; returning here skips the unlock,
            // which needs a canvas.
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                Bitmap photo = BitmapFactory.decodeFile(SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", ""));
                if (photo != null) {
                    int width = canvas.getWidth(), height = canvas.getHeight();
                    // Taking the larger ratio covers the screen and crops the overflow: a 200 x
                    // 100 photo on a 100 x 100 canvas gets scale 1 and is shifted -50 in x,
                    // showing its middle 100 columns.
                    float scale = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
                    canvas.translate((width - photo.getWidth() * scale) / 2, (height - photo.getHeight() * scale) / 2);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(photo, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
                    // Each draw decodes its own copy, so that copy is freed right after use.
                    photo.recycle();
                }
            } finally {
                // In finally, so the canvas is posted and released even if drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
