package com.dorleto.mirrorpicture.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Wraps a Glide target, passing every call on to it, and reports the load's stages through the
 * hooks. A plain target sees no bytes, so onDownloading is only declared here.
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    private final Target<Z> mTarget;

    /**
     * @param model what is loaded; not needed by this base
     */
    public ProgressTarget(T model, Target<Z> target) {
        mTarget = target;
    }

    public abstract void onConnecting();

    public abstract void onDownloading(long bytesRead, long expectedLength);

    public abstract void onDownloaded();

    public abstract void onDelivered();

    @Override
    public void onLoadStarted(Drawable placeholder) {
        onConnecting();
        mTarget.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        mTarget.onLoadFailed(e, errorDrawable);
        onDelivered();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        onDownloaded();
        mTarget.onResourceReady(resource, glideAnimation);
        onDelivered();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        mTarget.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        mTarget.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        mTarget.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return mTarget.getRequest();
    }

    @Override
    public void onStart() {
        mTarget.onStart();
    }

    @Override
    public void onStop() {
        mTarget.onStop();
    }

    @Override
    public void onDestroy() {
        mTarget.onDestroy();
    }
}
