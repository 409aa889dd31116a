package com.dorleto.mirrorpicture.ui.components;

import android.os.Handler;
import android.os.Looper;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Repeats a zoom or rotate step on the selected sprite while a tools button is held: action 0
 * (press) starts the repetition, action 1 (release) stops it.
 */
public class HandlerTools {
    private static final long DELAY = 20;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRepeat;

    /**
     * Changes the scale by step each time, kept within AppConst.ZOOM_MIN..ZOOM_MAX.
     */
    public void zoom(MainActivity mainActivity, final Sprite sprite, int type, int action, final float step) {
        repeat(action, new Runnable() {
            @Override
            public void run() {
                sprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, sprite.getScaleX() + step)));
            }
        });
    }

    /**
     * Turns the sprite by one degree in the given direction (-1 left, 1 right) each time.
     */
    public void rotate(MainActivity mainActivity, final Sprite sprite, int type, int action, final int direction) {
        repeat(action, new Runnable() {
            @Override
            public void run() {
                sprite.setRotation(sprite.getRotation() + direction);
            }
        });
    }

    private void repeat(int action, final Runnable step) {
        if (mRepeat != null) {
            mHandler.removeCallbacks(mRepeat);
            mRepeat = null;
        }
        if (action == 0) {
            mRepeat = new Runnable() {
                @Override
                public void run() {
                    step.run();
                    mHandler.postDelayed(this, DELAY);
                }
            };
            mRepeat.run();
        }
    }
}
