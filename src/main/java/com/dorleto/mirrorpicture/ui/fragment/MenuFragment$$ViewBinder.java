/*
 * Wires MenuFragment's eleven view fields to views in the given layout source, and routes taps on
 * seven of them to the fragment's OnClick. bind finds each view by id, casts it to the field's
 * type and, for clickable views, attaches a listener. unbind sets every field back to null. The
 * fragment can read the fields only after bind and must not use them after unbind.
 */
package com.dorleto.mirrorpicture.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.mirrorpicture.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MenuFragment$$ViewBinder<T extends com.dorleto.mirrorpicture.ui.fragment
        .MenuFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id or a view of another type makes Butter Knife
     * throw. The description string passed with each lookup names the field and method in that
     * error. The lookups may run in any order, since each one only reads source and writes one
     * field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener goes on the view just found,
        // which is the same object stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.image_bg_menu, "field 'mImageBackground'");
        target.mImageBackground = finder.castView(view, R.id.image_bg_menu, "field " +
                "'mImageBackground'");
        view = finder.findRequiredView(source, R.id.layoutTop, "field 'mLayoutTop'");
        target.mLayoutTop = finder.castView(view, R.id.layoutTop, "field 'mLayoutTop'");
        view = finder.findRequiredView(source, R.id.image_menu, "field 'mImageMenu' and method " +
                "'OnClick'");
        target.mImageMenu = finder.castView(view, R.id.image_menu, "field 'mImageMenu'");
        // DebouncingOnClickListener drops a tap that arrives before the previous click has been
        // handled, so a quick double tap reaches OnClick once. All seven listeners forward to the
        // same method, which tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        // mLayoutTop, mImageBackground, txt_title and photo_title get no listener; they are bound
        // only so the fragment can size them or load images into them.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
        target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
        view = finder.findRequiredView(source, R.id.btn_game, "field 'btn_game' and method " +
                "'OnClick'");
        target.btn_game = finder.castView(view, R.id.btn_game, "field 'btn_game'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_title, "field 'photo_title'");
        target.photo_title = finder.castView(view, R.id.photo_title, "field 'photo_title'");
        view = finder.findRequiredView(source, R.id.image_menu_frame, "field 'mImageFrame' and " +
                "method 'OnClick'");
        target.mImageFrame = finder.castView(view, R.id.image_menu_frame, "field 'mImageFrame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_menu_photo, "field 'mImagePhoto' and " +
                "method 'OnClick'");
        target.mImagePhoto = finder.castView(view, R.id.image_menu_photo, "field 'mImagePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_menu_rate_us, "field 'mImageRate' and " +
                "method 'OnClick'");
        target.mImageRate = finder.castView(view, R.id.image_menu_rate_us, "field 'mImageRate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_menu_more, "field 'mImageMore' and " +
                "method 'OnClick'");
        target.mImageMore = finder.castView(view, R.id.image_menu_more, "field 'mImageMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_menu_mymirror, "field " +
                "'mImageMirror' and method 'OnClick'");
        target.mImageMirror = finder.castView(view, R.id.image_menu_mymirror, "field " +
                "'mImageMirror'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Nulls all eleven fields so the fragment keeps no reference to the old view tree; the
     * listeners set in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.mImageBackground = null;
        target.mLayoutTop = null;
        target.mImageMenu = null;
        target.txt_title = null;
        target.btn_game = null;
        target.photo_title = null;
        target.mImageFrame = null;
        target.mImagePhoto = null;
        target.mImageRate = null;
        target.mImageMore = null;
        target.mImageMirror = null;
    }
}
