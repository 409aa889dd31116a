/*
 * Turns the download and load callbacks inherited from ProgressTarget into four abstract hooks for
 * subclasses: a percentage, the loaded resource, a failure and completion. The resource and
 * failure callbacks run the parent's handling first, then the hook.
 */
package com.dorleto.mirrorpicture.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class GlideProgressTarget<T, Z> extends ProgressTarget<T, Z> {
    public GlideProgressTarget(T model, Target<Z> target) {
        super(model, target);
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onDownloading(long bytesRead, long expectedLength) {
        // Skip progress updates when the total length is unknown or zero
        if (expectedLength <= 0) {
            return;
        }
        // Multiplying before dividing keeps integer division from truncating to zero, e.g. 512 of
        // 2048 bytes gives 100*512/2048 = 25.
        onProgress((int) (100 * bytesRead / expectedLength));
    }

    @Override
    public void onDownloaded() {

    }

    @Override
    public void onDelivered() {
        // Completion is reported on delivery; onDownloaded and onConnecting do nothing.
        onCompleted();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        onBitmap(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        onFailed(e, errorDrawable);
    }

    public abstract void onProgress(int progress);

    public abstract void onBitmap(Z resource, GlideAnimation<? super Z> glideAnimation);

    public abstract void onFailed(Exception e, Drawable errorDrawable);

    public abstract void onCompleted();
}
