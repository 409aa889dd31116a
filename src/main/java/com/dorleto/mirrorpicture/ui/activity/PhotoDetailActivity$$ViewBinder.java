/*
 * Connects PhotoDetailActivity's annotated fields to the views in its layout, and routes taps on
 * four icons to its OnClick method. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. The back, share, wallpaper and delete icons also get a
 * click listener that forwards the tapped view, so OnClick can switch on its id. unbind clears the
 * same five fields, so it belongs after the activity is done with its views.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.mirrorpicture.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, and the quoted
        // field description goes into the message. A layout that drops one of these ids therefore
        // fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager_photo, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'OnClick'");
        target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
        // DebouncingOnClickListener ignores a tap that follows another before the main thread has
        // reset it, so a fast double tap on an icon usually runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare' and method 'OnClick'");
        target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper' and method 'OnClick'");
        target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete' and method 'OnClick'");
        target.mImageDelete = finder.castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPager = null;
        target.mImageBack = null;
        target.mImageShare = null;
        target.mImageSetWallpaper = null;
        target.mImageDelete = null;
    }

}
